/*
 * Public facade for the game, covering account, payment, role, sharing and store-rating calls,
 * most of which forward to one XhSdk instance after a debug trace. init installs an event receiver
 * whose ON_INIT_SUCCESS handler reads the cached game info and starts XhAdCommon with its ad
 * platform and unit id, so ad setup follows a successful SDK init. Event reports go to
 * ReportHelper, and channel values come from DevicesCacheHelper.
 */
package xh.sdk.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import xh.sdk.XhSdk;
import xh.sdk.base.report.ReportHelper;
import xh.sdk.base.tool.DevicesCacheHelper;
import xh.sdk.bean.response.XhGameInfo;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.bean.XhPayInfo;
import xh.sdk.common.base.bean.XhRoleInfo;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventReceiver;
import xh.sdk.common.base.even.Subscribe;
import xh.sdk.constanst.XhConstants;
import xh.sdk.tool.XhDataCacheHelper;

public class XhCommon {


    /**
     * Held in a static field; each init call replaces the previous receiver.
     */
    private static SDKEventReceiver sInitReceiver;


    private final XhSdk mXhSdk = new XhSdk();

    private XhCommon() {
    }


    private static class InnerHolder {
        public static final XhCommon sInstance = new XhCommon();
    }

    public static XhCommon getInstance() {
        return InnerHolder.sInstance;
    }


    /**
     * The receiver is assigned before mXhSdk.init starts, so it already exists when the success
     * event can arrive.
     */
    public void init(final Activity activity) {
        XhLogger.invoke();
        sInitReceiver = new SDKEventReceiver() {
            @Subscribe(event = SDKEventKey.ON_INIT_SUCCESS)
            public void onInitSuccess() {
                XhLogger.invoke();
                final XhGameInfo xhGameInfo = XhDataCacheHelper.getInstance().getXhGameInfo();
                XhAdCommon.getInstance().init(activity, xhGameInfo.getAdMaster(), xhGameInfo.getAdUnitId());
            }
        };
        mXhSdk.init(activity);
    }

    public void login(Activity activity) {
        XhLogger.invoke();
        mXhSdk.login(activity);
    }

    public void logout(Activity activity) {
        XhLogger.invoke();
        mXhSdk.logout(activity);
    }

    public void pay(Activity activity, XhPayInfo payInfo) {
        XhLogger.invoke();
        mXhSdk.pay(activity, payInfo);
    }

    public void submitRole(XhRoleInfo xhRoleInfo) {
        XhLogger.invoke();
        mXhSdk.submitRole(xhRoleInfo);
    }


    /**
     * A null params is replaced by a new map, while a caller's map is modified in place by adding
     * the event name entry. For example, reportLogEvent(ctx, "level_up", null) reports a map
     * holding only the EVENT_NAME entry set to "level_up".
     */
    public void reportLogEvent(Context context, String eventName, Map<String, Object> params) {
        XhLogger.invoke();
        XhLogger.d("eventName:" + eventName);
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(ReportHelper.EVENT_NAME, eventName);
        ReportHelper.getInstance().report(context, params);
    }

    //显示用户中心
    public void showUserCenterDialog(Activity activity) {
        XhLogger.invoke();
        mXhSdk.showUserCenterDialog(activity);
    }

    public void showBindEmail(Activity activity, boolean isChangeBound) {
        XhLogger.invoke();
        mXhSdk.showBindEmail(activity, isChangeBound);
    }

    public void exit(Activity activity) {
        XhLogger.invoke();
        mXhSdk.exit(activity);
    }

    /**
     * 获取渠道名称
     */
    public String getChannelName() {
        XhLogger.invoke();
        return getStrForKey("channel_name");
    }


    /**
     * Reads the key from the channel JSON object cached in DevicesCacheHelper; getChannelName is
     * this call with "channel_name".
     */
    public String getStrForKey(String key) {
        XhLogger.invoke();
        return DevicesCacheHelper.getInstance().channelDataJsonObj.get(key).getAsString();
    }

    public boolean isShowDialog() {
        return mXhSdk.isShowDialog();
    }

    /**
     * onActivityResult分发
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the request code, result code and intent on to XhSdk unchanged.
        XhLogger.invoke();
        mXhSdk.onActivityResult(requestCode, resultCode, data);
    }


    public void share(Activity activity, String imagePath, XhConstants.SnsType snsType) {
        XhLogger.invoke();
        mXhSdk.share(activity, imagePath, snsType);
    }

    /**
     * 打开应用商店评分
     */
    public void score(Activity activity, XhConstants.SnsType snsType) {
        XhLogger.invoke();
        mXhSdk.score(activity, snsType);
    }
}
