/*
 * Retries a request while its response is not 2xx, sleeping LIMIT_MILLIS before each retry and
 * closing the previous response first. It returns the last response whether or not it succeeded,
 * and an exception thrown by proceed passes through without a retry.
 */
package xh.sdk.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import xh.sdk.common.base.XhLogger;
import xh.sdk.constanst.XhString;

public class XhRetryInterceptor implements Interceptor {
    private final int MAX_RETRIES;
    private final int LIMIT_MILLIS;

    public XhRetryInterceptor(int maxRetries, int limitSeconds) {
        MAX_RETRIES = maxRetries;
        // Converts seconds to milliseconds in int arithmetic, e.g. 3 becomes 3000.
        LIMIT_MILLIS = limitSeconds * 1000;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        int tryCount = 0;
        // Allows at most MAX_RETRIES + 1 attempts in all, e.g. 2 gives up to 3; zero or a negative
        // value means a single attempt.
        while (!response.isSuccessful() && tryCount < MAX_RETRIES) {
            tryCount++;
            XhLogger.d(LIMIT_MILLIS + XhString.decrypt(new byte[]{}, new byte[]{}) + tryCount);
            try {
                // An interrupt ends the wait early and is swallowed, so the retry still runs.
                Thread.sleep(LIMIT_MILLIS);
            } catch (InterruptedException e) {
            }
            // The previous response has to be closed before proceed is called again, or its
            // connection is not released.
            response.close();
            response = chain.proceed(request);
            if (response.isSuccessful()) {
                break;
            }
        }
        return response;
    }
}
