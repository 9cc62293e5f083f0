/*
 * Wraps Naver ID login and the NNGLink lounge SDK for the game. init reads four configuration
 * strings from app resources, initialises both SDKs with them and registers a lounge listener
 * whose callbacks only log. bind and login start Naver OAuth, and on success the access token goes
 * to the backend bind endpoint or login endpoint, chosen by the isBind flag that the latest call
 * set. The remaining public methods pass calls through to Naver logout or to NNGLink after a lazy
 * init check. They do nothing when init cannot complete, except getCountryCode, which then returns
 * a fallback string.
 */
package xh.sdk.third;

import android.app.Activity;

import com.navercorp.nid.NaverIdLoginSDK;
import com.navercorp.nid.oauth.OAuthLoginCallback;
import com.navercorp.nng.android.sdk.NNGCallbackListener;
import com.navercorp.nng.android.sdk.NNGLink;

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
 * Naver帮助类
 */
public class XhNaverHelper {

    private static SDKEventReceiver sSdkEventReceiver;//事件监听

    /**
     * These four values are filled only by init and are passed to both SDK initialisers.
     */
    private String clientId = "";
    private String clientSecret = "";
    private String clientName = "";
    private String loungeId = "";

    /**
     * Set to true only after both SDKs have been initialised; nothing resets it.
     */
    private boolean isReady;//是否完成初始化
    /**
     * Read inside the OAuth success callback, so the value from the most recent bind or login call
     * decides the path.
     */
    private boolean isBind;//是否绑定，绑定与登录里面有些分歧

    private XhBaseDialog mLoginDialog;

    private XhNaverHelper() {
    }

    public static XhNaverHelper getInstance() {
        return XhNaverHelper.InnerHolder.sInstance;
    }

    private static class InnerHolder {
        private static final XhNaverHelper sInstance = new XhNaverHelper();
    }

    //----------------------------------------------------------------------------------------------业务接口方法

    public void init(Activity activity) {
        XhLogger.invoke();

        // Only one resource key is checked before all four values are read; if that key is
        // missing, neither SDK is initialised and isReady stays false.
        if (ResourcesUtil.getStringId(activity, XhString.decrypt(new byte[]{}, new byte[]{})) == 0) {
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }

        clientId = ResourcesUtil.getStringByName(XhString.decrypt(new byte[]{}, new byte[]{}));
        clientSecret = ResourcesUtil.getStringByName(XhString.decrypt(new byte[]{}, new byte[]{}));
        clientName = ResourcesUtil.getStringByName(XhString.decrypt(new byte[]{}, new byte[]{}));
        loungeId = ResourcesUtil.getStringByName(XhString.decrypt(new byte[]{}, new byte[]{}));

        // Naver login is initialised before the lounge module, and both receive the same client id
        // and secret.
        NaverIdLoginSDK.INSTANCE.initialize(activity, clientId, clientSecret, clientName);

        NNGLink.initModule(activity, loungeId, clientId, clientSecret);

        // isReady becomes true before the listener is registered, so lounge calls pass the init
        // check from this point on.
        isReady = true;

        // Each lounge event callback only writes a log line; the menu-code callback also logs the
        // code it receives.
        NNGLink.setSdkLoadListener(new NNGCallbackListener() {
            @Override
            public void onNaverLoggedOut() {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onNaverLoggedIn() {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onSdkDidLoaded() {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onSdkDidUnloaded() {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onCallInGameMenuCode(String s) {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + s);
            }
        });
    }

    //绑定sns
    public void bind(Activity activity) {
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        // Sets isBind, so the success callback links Naver to the account in the cached session
        // instead of logging in.
        if (isInit(activity)) {
            isBind = true;
            if (isInit(activity)) {
                callLoginNaver(activity);
            }
        }
    }

    private void callLoginNaver(Activity activity) {
        NaverIdLoginSDK.INSTANCE.authenticate(activity, new OAuthLoginCallback() {
            @Override
            public void onSuccess() {
                // The access token is read from the SDK after success. userID and deviceId are
                // sent empty, so the token is the only Naver credential passed to the backend.
                String accessToken = NaverIdLoginSDK.INSTANCE.getAccessToken();
                String userID = "";
                String deviceId = "";

                if (isBind) {
                    XhLogger.invoke();
                    // Binding uses the user id and token from the cached session.
                    XhLoginInfo xhLoginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
                    XhRetrofitHelper.getInstance().service().bindSns(XhConstants.SnsType.NAVER.getTypeCode(), xhLoginInfo.getUserId(), xhLoginInfo.getToken(), userID, accessToken, deviceId)
                            .enqueue(new XhResponseBaseCallBack<Void>() {
                                @Override
                                protected void processData(Void response) {
                                    XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                                    ToastUtil.showResStr(XhString.decrypt(new byte[]{}, new byte[]{}));
                                    // After a successful bind, the Naver type code is appended to
                                    // the cached SNS list, so local state shows the link without
                                    // fetching it again.
                                    XhDataCacheHelper.getInstance().getXhLoginInfo().getSnsList().add(XhConstants.SnsType.NAVER.getTypeCode());
                                }
                            });
                } else {
                    processXhLogin(accessToken, userID, deviceId, activity);
                }
            }

            @Override
            public void onFailure(int i, String s) {
                // The callback arguments are not used; the log is built from the SDK's last error
                // code and description instead.
                XhLogger.e(String.format(XhString.decrypt(new byte[]{}, new byte[]{}), NaverIdLoginSDK.INSTANCE.getLastErrorCode(), NaverIdLoginSDK.INSTANCE.getLastErrorDescription()));
            }

            @Override
            public void onError(int i, String s) {
                // Handled the same way as onFailure: only a log line, and the login dialog stays
                // open.
                XhLogger.e(String.format(XhString.decrypt(new byte[]{}, new byte[]{}), NaverIdLoginSDK.INSTANCE.getLastErrorCode(), NaverIdLoginSDK.INSTANCE.getLastErrorDescription()));
            }
        });
    }

    //调用游戏sdk登录接口
    public void login(Activity activity, XhBaseDialog loginDialog) {
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        if (isInit(activity)) {
            // Clearing isBind routes a successful OAuth to processXhLogin, and the dialog is
            // stored so it can be dismissed afterwards.
            isBind = false;
            mLoginDialog = loginDialog;
            callLoginNaver(activity);
        }
    }

    //登出Naver
    public void logout(Activity activity) {
        // Naver logout runs only once init has succeeded; the cached session is not touched here.
        if (isInit(activity)) {
            NaverIdLoginSDK.INSTANCE.logout();
        }
    }

    //启动大厅的主界面
    public void startHome(Activity activity) {
        // This method and the other lounge methods below return silently when init cannot
        // complete.
        if (isInit(activity)) {
            NNGLink.startHome(activity);
        }
    }

    //关闭，退出大厅Sdk
    public void finishSdk(Activity activity) {
        if (isInit(activity)) {
            NNGLink.finishSdk();
        }
    }

    //显示信息错误弹出窗口
    public void startSorry(Activity activity) {
        if (isInit(activity)) {
            NNGLink.startSorry(activity);
        }
    }

    //进入指定的板
    public void startBoard(Activity activity, int boardNo) {
        if (isInit(activity)) {
            // boardNo is passed to NNGLink unchanged.
            NNGLink.startBoard(activity, boardNo);
        }
    }

    //进入post detail 页面
    public void startFeed(Activity activity, long articleNo, boolean isVisitFromMyInfo) {
        if (isInit(activity)) {
            // articleNo and isVisitFromMyInfo are passed to NNGLink unchanged.
            NNGLink.startFeed(activity, articleNo, isVisitFromMyInfo);
        }
    }

    //获取当前登录用户的国别代码的方法
    public String getCountryCode(Activity activity) {
        if (isInit(activity)) {
            return NNGLink.getCountryCode(activity);
        }

        // If init cannot complete, a fixed fallback string is returned instead of a country code
        // from NNGLink.
        return XhString.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * On a successful backend reply, the session is stored through processLoginResponse with the
     * Naver description, and the dialog is then dismissed if it is still showing.
     */
    private void processXhLogin(String accessToken, String userID, String deviceId, Activity activity) {
        XhRetrofitHelper.getInstance().service().loginSns(XhConstants.SnsType.NAVER.getTypeCode(), userID, accessToken, deviceId)
                .enqueue(new XhResponseBaseCallBack<XhLoginInfo>() {
                    @Override
                    protected void processData(XhLoginInfo response) {
                        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                        XhDataCacheHelper.getInstance().processLoginResponse(activity, response, XhConstants.SnsType.NAVER.getDesc());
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
