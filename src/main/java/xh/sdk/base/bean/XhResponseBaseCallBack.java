/*
 * Base Retrofit callback for responses wrapped in XhResponseBase. It reads the envelope's code and
 * passes the payload of a successful response to the subclass's processData. Codes 1000 and 41048
 * are only logged and end there. Any other code, or a null body, leads to onFail, and so does a
 * transport failure on an executed call. By default onFail shows a toast with the server message
 * and logs the envelope.
 */
package xh.sdk.base.bean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xh.sdk.base.XhString;
import xh.sdk.base.tool.ToastUtil;
import xh.sdk.common.base.XhLogger;

public abstract class XhResponseBaseCallBack<T> implements Callback<XhResponseBase<T>> {
    public static final int DEFAULT_SUCCESS_CODE = 0;//默认成功编码
    public static final int LOCATE_LIMIT_CODE = 1000;//定位限制提示
    public static final int ROLE_CREATE_EXISTS = 41048;//上报角色已存在


    @Override
    public void onResponse(Call<XhResponseBase<T>> call, Response<XhResponseBase<T>> response) {
        XhResponseBase<T> data = response.body();
        // Retrofit leaves body() null for non-2xx responses, so those responses skip the code
        // checks and fall through to onFail(null).
        if (call.isExecuted() && data != null) {
            int code = data.getCode();
            if (code == DEFAULT_SUCCESS_CODE) {
                processData(data.getData());
                return;
            } else if (code == LOCATE_LIMIT_CODE) {
                XhLogger.invoke();
                XhLogger.d(XhString.decrypt("", "") + data.getMessage());
                return;
            } else if (code == ROLE_CREATE_EXISTS) {
                XhLogger.invoke();
                XhLogger.d(XhString.decrypt("", "") + data.getMessage());
                return;
            } else {//默认错误
                XhLogger.e(XhString.decrypt("", "") + data.getCode());
            }
        }
        XhLogger.e(call.request().url() + XhString.decrypt("", ""));
        // Receives the envelope for an unknown code, or null when there was no body.
        onFail(data);
    }

    @Override
    public void onFailure(Call<XhResponseBase<T>> call, Throwable t) {
        if (call.isExecuted()) {
            // Passes null, so the default onFail shows no toast and the failure is only logged.
            onFail(null);
            XhLogger.e(XhString.decrypt("", "") + t.getMessage());
            XhLogger.e(call.request().url() + XhString.decrypt("", ""));
        }
    }

    /**
     * 处理数据 传送至调用者
     *
     * @param data 数据结果
     */
    protected abstract void processData(T data);

    /**
     * 错误返回 默认 提示错误信息 log打印信息 子类可以重写处理
     */
    protected void onFail(XhResponseBase<T> data) {
        // With null there is nothing to show, so the default handling does nothing.
        if (data != null) {
            ToastUtil.showRawMsg(data.getMessage());
            XhLogger.e(data.getJsonStr());
        }
    }
}
