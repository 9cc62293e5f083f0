/*
 * Lets a player sign in with LINE, or link LINE to an account already signed in, and then reports
 * the result to the game backend. One lazily created instance holds the channel id read from app
 * resources, a ready flag and a flag that chooses between binding and logging in. Both bind and
 * login run init if it has not succeeded yet, set that flag, and start the LINE login activity
 * under a fixed request code. The host activity must forward onActivityResult here. That method
 * reads the ID token and profile and sends them through Retrofit to either the bind endpoint or
 * the login endpoint.
 */
package xh.sdk.third;

import android.app.Activity;
import android.content.Intent;

import com.linecorp.linesdk.LineIdToken;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;

import java.util.Arrays;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.tool.ResourcesUtil;
import xh.sdk.base.tool.ToastUtil;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.even.SDKEventReceiver;
import xh.sdk.constanst.XhConstants;
import xh.sdk.constanst.XhString;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

/**
 * LINE帮助类
 */
public class XhLineHelper {

    private static SDKEventReceiver sSdkEventReceiver;//事件监听

    private String channelId = "";

    /**
     * Only init sets this to true, and only after the resource lookup succeeds; nothing resets it.
     */
    private boolean isReady;//是否完成初始化
    /**
     * Set by the most recent bind or login call and read later in onActivityResult, so a result is
     * routed by whichever of the two calls came last.
     */
    private boolean isBind;//是否绑定，绑定与登录里面有些分歧

    /**
     * onActivityResult ignores every other request code, so this value must not clash with codes
     * the host activity uses.
     */
    private static final int REQUEST_CODE = 1606;

    /**
     * Only login sets this; bind leaves any earlier dialog in place.
     */
    private XhBaseDialog mLoginDialog;

    private XhLineHelper() {
    }

    /**
     * The holder class is initialised on the first call, which creates the single instance lazily
     * under the JVM's class-initialisation locking.
     */
    public static XhLineHelper getInstance() {
        return XhLineHelper.InnerHolder.sInstance;
    }

    private static class InnerHolder {
        private static final XhLineHelper sInstance = new XhLineHelper();
    }

    //----------------------------------------------------------------------------------------------业务接口方法

    public void init(Activity activity) {
        XhLogger.invoke();

        // If the resource id is 0, init only logs and returns, leaving isReady false, so each
        // later isInit call tries init again.
        if (ResourcesUtil.getStringId(activity, XhString.decrypt(new byte[]{}, new byte[]{})) == 0) {
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }

        channelId = ResourcesUtil.getStringByName(XhString.decrypt(new byte[]{}, new byte[]{}));

        isReady = true;
    }

    //绑定sns
    public void bind(Activity activity) {
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        if (isInit(activity)) {
            isBind = true;
            if (isInit(activity)) {
                callLoginLine(activity);
            }
        }
    }

    private void callLoginLine(Activity activity) {
        try {
            // Any exception while building or starting the login intent is caught and only logged,
            // so callers get no failure signal.
            activity.startActivityForResult(
                    LineLoginApi.getLoginIntent(
                            activity,
                            channelId,
                            new LineAuthenticationParams.Builder()
                                    .scopes(Arrays.asList(Scope.PROFILE))
                                    .scopes(Arrays.asList(Scope.OPENID_CONNECT))
                                    .build()),
                    REQUEST_CODE);
        } catch (Exception e) {
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + e);
        }
    }

    //调用游戏sdk登录接口
    public void login(Activity activity, XhBaseDialog loginDialog) {
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        if (isInit(activity)) {
            // Clearing isBind makes onActivityResult take the login path, and the dialog is kept
            // so it can be closed after the backend replies.
            isBind = false;
            this.mLoginDialog = loginDialog;
            callLoginLine(activity);
        }
    }

    //登录处理结果
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        XhLogger.invoke();

        // Results for any other request code fall through untouched.
        if (requestCode == REQUEST_CODE) {

            LineLoginResult result = LineLoginApi.getLoginResultFromIntent(intent);

            switch (result.getResponseCode()) {
                case SUCCESS:

                    // Login successful
                    String accessToken = "";
                    // The raw ID token string is sent as the access token and stays empty when the
                    // result has no ID token; userID likewise stays empty without a profile.
                    LineIdToken lineIdToken = result.getLineIdToken();
                    if (lineIdToken != null) {
                        accessToken = lineIdToken.getRawString();
                    }
                    String userID = "";
                    LineProfile lineProfile = result.getLineProfile();
                    if (lineProfile != null) {
                        userID = lineProfile.getUserId();
                    }
                    // The same empty deviceId is passed to the bind path and the login path.
                    String deviceId = "";

                    if (isBind) {
                        XhLogger.invoke();
                        // Binding relies on the cached login info of the current session and uses
                        // its user id and token.
                        XhLoginInfo xhLoginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();

                        XhRetrofitHelper.getInstance().service().bindSns(XhConstants.SnsType.LINE.getTypeCode(), xhLoginInfo.getUserId(), xhLoginInfo.getToken(), userID, accessToken, deviceId)
                                .enqueue(new XhResponseBaseCallBack<Void>() {
                                    @Override
                                    protected void processData(Void response) {
                                        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                                        ToastUtil.showResStr(XhString.decrypt(new byte[]{}, new byte[]{}));
                                        // After a successful bind, the LINE type code is appended
                                        // to the cached SNS list, so local state shows the link
                                        // without fetching it again.
                                        XhDataCacheHelper.getInstance().getXhLoginInfo().getSnsList().add(XhConstants.SnsType.LINE.getTypeCode());
                                    }
                                });

                    } else {
                        processXhLogin(accessToken, userID, deviceId, activity);
                    }

                    break;

                // A cancel is only logged, and the login dialog stays open.
                case CANCEL:
                    XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
                    break;

                default:
                    // Login failed
                    XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
                    // Any response other than SUCCESS or CANCEL logs the error data the SDK
                    // returns.
                    XhLogger.e(result.getErrorData().toString());

                    break;
            }

        }

    }

    /**
     * On a successful backend reply, the session is stored through processLoginResponse with the
     * LINE description, and the dialog is then dismissed if it is still showing.
     */
    private void processXhLogin(String accessToken, String userID, String deviceId, Activity activity) {
        XhRetrofitHelper.getInstance().service().loginSns(XhConstants.SnsType.LINE.getTypeCode(), userID, accessToken, deviceId)
                .enqueue(new XhResponseBaseCallBack<XhLoginInfo>() {
                    @Override
                    protected void processData(XhLoginInfo response) {
                        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                        XhDataCacheHelper.getInstance().processLoginResponse(activity, response, XhConstants.SnsType.LINE.getDesc());
                        if (mLoginDialog != null) {
                            if (mLoginDialog.isShowing()) {
                                mLoginDialog.dismiss();
                            }
                        }
                    }
                });
    }

    //----------------------------------------------------------------------------------------------内部工具方法

    //进行初始化判断，如果没有进行初始化操作，那么默认进行下初始化
    private boolean isInit(Activity activity) {
        // Every public entry point goes through this check, so init is retried until its resource
        // check passes.
        if (!isReady) {
            init(activity);
        }
        return isReady;
    }

}
