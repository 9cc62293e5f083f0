/*
 * Builds the one Retrofit service used for SDK server calls, created on the first getInstance
 * through the holder class.
 */
package xh.sdk.tool;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import xh.sdk.base.tool.CommonUtils;
import xh.sdk.base.tool.DevicesCacheHelper;
import xh.sdk.http.XhCommonInterceptor;
import xh.sdk.http.XhRateLimitInterceptor;
import xh.sdk.http.XhRetryInterceptor;
import xh.sdk.http.XhService;

/**
 * @desc 网络请求
 */
public class XhRetrofitHelper {

    private final XhService mService;

    private XhRetrofitHelper() {
        // OkHttp runs application interceptors in the order added: the common one first, then rate
        // limiting, then retry.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new XhCommonInterceptor())
                .addInterceptor(new XhRateLimitInterceptor(1))
                .addInterceptor(new XhRetryInterceptor(3, 1))
                .build();
        mService = new Retrofit.Builder()
                .baseUrl(DevicesCacheHelper.getInstance().hostUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(CommonUtils.sGson))
                .build()
                .create(XhService.class);
    }

    private static class InnerHolder {
        private static final XhRetrofitHelper sInstance = new XhRetrofitHelper();
    }

    public static XhRetrofitHelper getInstance() {
        return InnerHolder.sInstance;
    }

    public XhService service() {
        return mService;
    }
}
