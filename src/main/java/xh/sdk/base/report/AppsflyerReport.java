/*
 * Sends analytics events to AppsFlyer. init reads the dev key from DevicesCacheHelper and stops
 * with an error log if the key is empty. Otherwise it sets debug logging, enables TCF data
 * collection and starts the SDK. report changes the caller's params map: it appends device, span
 * and game ids and prefixes the event name. For one specific prefixed event it also renames
 * several keys and adds two fixed entries before logging. The outcome of a send is only logged.
 */
package xh.sdk.base.report;

import android.content.Context;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.Map;

import xh.sdk.base.XhString;
import xh.sdk.base.tool.DevicesCacheHelper;
import xh.sdk.common.base.XhLogger;

class AppsflyerReport {

    public void init(Context context) {
        //初始化key
        String appsflyerDevKey = DevicesCacheHelper.getInstance().appsflyerDevKey;
        if (TextUtils.isEmpty(appsflyerDevKey)) {
            XhLogger.e(XhString.decrypt("", ""));
            return;
        }

        AppsFlyerLib.getInstance().setDebugLog(XhLogger.isDebug());
        // No conversion listener is registered.
        AppsFlyerLib.getInstance().init(appsflyerDevKey, null, context);
        // Called before start, so the setting is in place when the SDK starts.
        AppsFlyerLib.getInstance().enableTCFDataCollection(true);
        start(context);
    }

    /**
     * 设置用户id
     */
    public void setUserId(String userId) {
        AppsFlyerLib.getInstance().setCustomerUserId(userId);
    }

    private void start(Context context) {
        AppsFlyerLib.getInstance().start(context);
    }

    private void translateMapKey(Map<String, Object> map, String afkey, String gamekey) {
        // Moves a value to a new key. For example, {a=5} with afkey b and gamekey a becomes {b=5}.
        // A missing gamekey leaves afkey mapped to null, and an existing afkey value is
        // overwritten.
        map.put(afkey, map.get(gamekey));
        map.remove(gamekey);
    }

    public void report(Context context, String eventName, Map<String, Object> params) {
        XhLogger.invoke();
        //追加后的参数
        params.put(XhString.decrypt("", ""), DevicesCacheHelper.getInstance().androidId);
        params.put(XhString.decrypt("", ""), DevicesCacheHelper.getInstance().spanId);
        params.put(XhString.decrypt("", ""), DevicesCacheHelper.getInstance().gameId);
        eventName = XhString.decrypt("", "") + eventName;

        // The prefix is added first, so this comparison is made against the prefixed name.
        if (XhString.decrypt("", "").equals(eventName)) {
            translateMapKey(params, XhString.decrypt("", ""), XhString.decrypt("", ""));
            translateMapKey(params, XhString.decrypt("", ""), XhString.decrypt("", ""));
            translateMapKey(params, XhString.decrypt("", ""), XhString.decrypt("", ""));
            translateMapKey(params, XhString.decrypt("", ""), XhString.decrypt("", ""));
            translateMapKey(params, XhString.decrypt("", ""), XhString.decrypt("", ""));
            translateMapKey(params, XhString.decrypt("", ""), XhString.decrypt("", ""));
            translateMapKey(params, XhString.decrypt("", ""), XhString.decrypt("", ""));
            params.put(XhString.decrypt("", ""), XhString.decrypt("", ""));
            params.put(XhString.decrypt("", ""), XhString.decrypt("", ""));
        }
        // The listener only logs success or the error code and message; nothing is retried.
        AppsFlyerLib.getInstance().logEvent(context, eventName, params, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
                XhLogger.d(XhString.decrypt("", ""));
            }

            @Override
            public void onError(int code, String message) {
                XhLogger.d(XhString.decrypt("", "") + code + XhString.decrypt("", "") + message);
            }
        });
    }

}
