/*
 * Rewrites each outgoing OkHttp request before passing it on with chain.proceed. A FormBody whose
 * media type matches two decoded strings gets its fields merged with shared public parameters, a
 * timestamp, a random value and a signature. A zero-length body of any other type is replaced by a
 * form that holds only those added fields. In debug mode, for any method other than a decoded
 * name, the body is then moved into URL query parameters and the request is sent as a GET. The
 * public parameters are built once in the constructor and shared by every call through the
 * synchronized addParameters.
 */
package xh.sdk.http;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import xh.sdk.base.bean.XhRequestBase;
import xh.sdk.base.tool.CommonUtils;
import xh.sdk.base.tool.DevicesCacheHelper;
import xh.sdk.common.base.XhLogger;
import xh.sdk.constanst.XhString;

public class XhCommonInterceptor implements Interceptor {

    /**
     * Shared across all requests handled by this interceptor, and written by addParameters when it
     * fills in a missing value, which is why that method holds the object lock.
     */
    private final Map<String, String> mPublicParams;

    public XhCommonInterceptor() {
        // Turns XhRequestBase into JSON and back into a string map, so each field Gson writes
        // becomes one entry keyed by its serialized name.
        mPublicParams = CommonUtils.sGson.fromJson(CommonUtils.sGson.toJson(new XhRequestBase()),
                new TypeToken<Map<String, String>>() {
                }.getType());
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        XhLogger.invoke();

        Request request = chain.request();
        RequestBody body = request.body();
        FormBody formBody = null;
        if (body != null) {
            XhLogger.invoke();
            MediaType mediaType = body.contentType();
            // Add the public params and the signature to form bodies
            if (mediaType != null
                    && mediaType.type().equals(XhString.decrypt(new byte[]{}, new byte[]{}))
                    && mediaType.subtype().equals(XhString.decrypt(new byte[]{}, new byte[]{}))) {
                XhLogger.invoke();
                if (body instanceof FormBody) {
                    XhLogger.invoke();
                    FormBody originalFormBody = (FormBody) body;
                    // The caller's fields go into the map first, so any added field with the same
                    // name replaces the caller's value; if the original form repeats a name, only
                    // its last value survives.
                    Map<String, String> paramsMap = getParamsMap(originalFormBody);
                    addParameters(paramsMap);

                    // Entries with null or empty values are dropped only here, after addParameters
                    // has already signed the map, so the sent form can hold fewer fields than the
                    // map that was signed.
                    FormBody.Builder formBuilder = new FormBody.Builder();
                    for (String key : paramsMap.keySet()) {
                        String value = paramsMap.get(key);
                        if (!TextUtils.isEmpty(value)) {
                            formBuilder.add(key, value);
                        }
                    }
                    formBody = formBuilder.build();
                    // Keeps the original HTTP method and replaces only the body.
                    request = request.newBuilder().method(request.method(), formBody).build();
                }
            } else if (body.contentLength() == 0) {
                // Starts from an empty map, so the new form carries only the public parameters,
                // the timestamp, the random value and the signature.
                Map<String, String> paramsMap = new HashMap<>();
                addParameters(paramsMap);

                FormBody.Builder formBuilder = new FormBody.Builder();
                for (String key : paramsMap.keySet()) {
                    String value = paramsMap.get(key);
                    if (!TextUtils.isEmpty(value)) {
                        formBuilder.add(key, value);
                    }
                }
                formBody = formBuilder.build();
                request = request.newBuilder().method(request.method(), formBody).build();
            }
        }

        // In debug mode, send the body params as URL query parameters
        if (XhLogger.isDebug()
                && !XhString.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(request.method())) {
            XhLogger.invoke();
            // Passes the body as rewritten above, so in debug mode the added fields and the
            // signature end up in the query string.
            request = translateGetRequest(request, request.body());
        }
        XhLogger.invoke();
        return chain.proceed(request);
    }

    /**
     * Copies fields by index into a HashMap, so a later field with a repeated name overwrites an
     * earlier one, and a null form yields an empty map.
     */
    private Map<String, String> getParamsMap(FormBody formBody) {
        Map<String, String> paramsMap = new HashMap<>();
        if (formBody != null) {
            for (int i = 0; i < formBody.size(); i++) {
                paramsMap.put(formBody.name(i), formBody.value(i));
            }
        }
        return paramsMap;
    }

    private synchronized void addParameters(Map<String, String> params) {

        // The value under this decoded key is taken from DevicesCacheHelper only while the cached
        // one is null or empty; once it is non-empty it stays fixed for the life of this
        // interceptor, and if it is still empty the next call tries again.
        String oaId = mPublicParams.get(XhString.decrypt(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(oaId)) {
            mPublicParams.put(XhString.decrypt(new byte[]{}, new byte[]{}), DevicesCacheHelper.getInstance().oaId);
        }

        params.putAll(mPublicParams);
        // Adds the current time from DevicesCacheHelper as a decimal string, so every request
        // carries a fresh value even though the public parameters are shared.
        params.put(XhString.decrypt(new byte[]{}, new byte[]{}), DevicesCacheHelper.getInstance().getCurrentTime()+"");
        // A new random UUID for each call, with every occurrence of a decoded substring removed.
        String uuid = UUID.randomUUID().toString().replace(XhString.decrypt(new byte[]{}, new byte[]{}), "");
        params.put(XhString.decrypt(new byte[]{}, new byte[]{}), uuid);

        // The signature is computed last, so it covers the timestamp and the random value; it is
        // stored after it is computed, so it is not part of its own input.
        String sign = CommonUtils.genSign(params);
        params.put(XhString.decrypt(new byte[]{}, new byte[]{}), sign);
    }

    private Request createPost(Request request) {
        XhLogger.invoke();
        return request.newBuilder().method(request.method(), new XhRequestBase()).build();
    }

    /**
     * Collects parameters from the body: a FormBody is read field by field, while any other body
     * is written to a buffer and parsed as a JSON object of string values. A null body is parsed
     * as "{}", giving an empty map.
     */
    private Request translateGetRequest(Request request, RequestBody requestBody) throws IOException {
        XhLogger.invoke();

        Map<String, String> paramsMap;
        if (requestBody instanceof FormBody) {
            XhLogger.invoke();
            paramsMap = getParamsMap((FormBody) requestBody);
        } else {
            XhLogger.invoke();
            // the body's own content, an empty object where there is no body
            String str = "{}";
            if (requestBody != null) {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                str = buffer.readUtf8();
            }

            paramsMap = CommonUtils.sGson.fromJson(str, new TypeToken<Map<String, String>>() {
            }.getType());
        }

        // Appends to whatever query the URL already has and skips empty values; get() then drops
        // the body and switches the method to GET.
        HttpUrl.Builder builder = request.url().newBuilder();
        for (String key : paramsMap.keySet()) {
            String value = paramsMap.get(key);
            if (!TextUtils.isEmpty(value)) {
                builder.addQueryParameter(key, value);
            }
        }
        HttpUrl httpUrl = builder.build();
        return request.newBuilder().url(httpUrl).get().build();
    }
}
