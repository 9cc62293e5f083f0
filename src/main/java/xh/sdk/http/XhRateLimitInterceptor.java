/*
 * Throttles requests keyed by their full URL string, including the query. A URL seen before is let
 * through only when more than TIME_LIMIT_SECONDS have passed since its last allowed request and
 * that request has finished. Otherwise a synthetic 200 response with a formatted body is returned
 * and nothing goes to the network. Entries are swapped with atomic putIfAbsent and replace calls,
 * so two racing requests for the same URL cannot both pass.
 */
package xh.sdk.http;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.tool.DevicesCacheHelper;
import xh.sdk.common.base.XhLogger;
import xh.sdk.constanst.XhString;

public class XhRateLimitInterceptor implements Interceptor {
    /**
     * One entry per distinct URL, created on the first allowed request and never removed; refused
     * requests leave it unchanged, so the window is measured from the last allowed request.
     */
    private final ConcurrentHashMap<String, XhRequestData> requestTimestamps = new ConcurrentHashMap<>();
    private final int TIME_LIMIT_SECONDS;

    public XhRateLimitInterceptor(int timeLimitSeconds) {
        TIME_LIMIT_SECONDS = timeLimitSeconds;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        // Compared directly with TIME_LIMIT_SECONDS, so both must use the same unit.
        int now = DevicesCacheHelper.getInstance().getCurrentTime();

        XhRequestData prev = requestTimestamps.get(url);
        boolean isAllowed = true;

        if (prev != null) {
            // The comparison is strict: with a limit of 5 and a last request at 100, a request at
            // 105 is refused and one at 106 can pass.
            isAllowed = (now - prev.lastRequestTime) > TIME_LIMIT_SECONDS;
            if (isAllowed) {
                // The flag stays false until the earlier request returns or throws, so a request
                // still in flight blocks the next one even after the window has passed.
                isAllowed = prev.successful;
                if (!isAllowed) {
                    XhLogger.d(url + XhString.decrypt(new byte[]{}, new byte[]{}));
                }
            }
        }

        // Update timestamp and success flag; of two requests at once, only the one that sets it goes on
        XhRequestData ts = new XhRequestData(now);
        if (isAllowed) {
            // replace succeeds only if the stored entry still equals prev, and XhRequestData does
            // not override equals, so this compares references; the loser of a race becomes a
            // refused request.
            isAllowed = prev == null ? requestTimestamps.putIfAbsent(url, ts) == null : requestTimestamps.replace(url, prev, ts);
        }
        if (isAllowed) {
            try {
                Response response = chain.proceed(request);
                ts.setSuccessful(true);  // Mark this request as successful
                return response;
            } catch (Exception e) {
                ts.setSuccessful(true);  // Mark as finished even if an exception occurs
                throw e;  // Rethrow the exception to ensure it propagates
            }
        } else {
            // If the request is not allowed, return a rate-limit response
            String tips = String.format(XhString.decrypt(new byte[]{}, new byte[]{}), XhResponseBaseCallBack.LOCATE_LIMIT_CODE, url, TIME_LIMIT_SECONDS);
            XhLogger.invoke();
            // HTTP status 200 is reported, so callers see a normal response and must read the
            // limit code from the body.
            return new Response.Builder()
                    .request(request) // 请求对象
                    .protocol(Protocol.HTTP_1_1) // 协议版本
                    .code(200) // HTTP 状态码
                    .message(XhString.decrypt(new byte[]{}, new byte[]{})) // 状态消息
                    .body(ResponseBody.create(
                            MediaType.get(XhString.decrypt(new byte[]{}, new byte[]{})), // 媒体类型
                            tips
                    ))
                    .build();
        }
    }

    /**
     * lastRequestTime is fixed at creation, while successful is volatile because the thread
     * running the request sets it and other threads read it.
     */
    private static class XhRequestData {
        private final int lastRequestTime;
        private volatile boolean successful;

        public XhRequestData(int lastRequestTime) {
            this.lastRequestTime = lastRequestTime;
        }

        public void setSuccessful(boolean successful) {
            this.successful = successful;
        }
    }
}
