/*
 * Carries out each SDK entry point for the host game. init wires up the Activity, payment and
 * reporting helpers, then fetches game info and language data from the server. Later calls read
 * the cached login and role from XhDataCacheHelper to decide whether to go ahead or to open the
 * login dialog. Results reach the game as SDKEventPublisher events rather than return values. init
 * should run first, because onActivityResult forwards the Activity stored there, which stays null
 * until then.
 */
package xh.sdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.JsonObject;

import xh.sdk.base.bean.XhResponseBase;
import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.report.ReportHelper;
import xh.sdk.base.tool.CommonUtils;
import xh.sdk.base.tool.LanguageHelper;
import xh.sdk.base.tool.ToastUtil;
import xh.sdk.base.tool.XHDialogSetHelper;
import xh.sdk.bean.request.XhPayRequest;
import xh.sdk.bean.request.XhSubmitRoleRequest;
import xh.sdk.bean.response.XhGameInfo;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.bean.response.XhOrderInfo;
import xh.sdk.common.base.AppGlobals;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.bean.XhPayInfo;
import xh.sdk.common.base.bean.XhRoleInfo;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.constanst.XHLangeKeys;
import xh.sdk.constanst.XhConstants;
import xh.sdk.dialog.XHEmailBindDialog;
import xh.sdk.dialog.XHExitDialog;
import xh.sdk.dialog.XhLoginDialog;
import xh.sdk.dialog.XhUserCenterDialog;
import xh.sdk.third.XhFacebookHelper;
import xh.sdk.third.XhGoogleHelper;
import xh.sdk.third.XhGooglePayHelper;
import xh.sdk.third.XhLineHelper;
import xh.sdk.third.XhNaverHelper;
import xh.sdk.third.XhTwitterHelper;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;
import xh.sdk.tool.XhUtils;

/**
 * sdk 的核心，XhCommon 的每个调用都交给这里
 */
public class XhSdk {

    /**
     * The Activity given to init; onActivityResult passes it to the login helpers instead of any
     * caller's Activity, so it is null until init has run.
     */
    private Activity mActivity;

    /**
     * Global application, Google Pay and reporting are set up synchronously, then game info is
     * requested asynchronously; ON_INIT_SUCCESS or ON_INIT_FAILED is published only when that
     * request answers, so this method returns before either event.
     */
    public void init(Activity activity) {
        XhLogger.invoke();
        mActivity = activity;
        AppGlobals.setApplication(activity.getApplication());
        XhGooglePayHelper.getInstance().init(activity);
        ReportHelper.getInstance().init(activity);
        XhRetrofitHelper.getInstance().service().getGameInfo().enqueue(new XhResponseBaseCallBack<XhGameInfo>() {
            @Override
            protected void processData(XhGameInfo data) {
                XhLogger.invoke();
                // Game info is cached before success is published, so code reacting to the success
                // event can already read it.
                XhDataCacheHelper.getInstance().setXhGameInfo(data);
                LanguageHelper.getInstance().setDefLanguage(data.getDefLanguage());
                String langVersion = data.getLangVersion();
                // A true result here means the language cache is refreshed; the download is only
                // enqueued, so ON_INIT_SUCCESS below goes out without waiting for the new strings.
                if (LanguageHelper.getInstance().checkCacheFile(activity, langVersion)) {
                    XhRetrofitHelper.getInstance().service().initAndroidLang().enqueue(new XhResponseBaseCallBack<JsonObject>() {
                        @Override
                        protected void processData(JsonObject langObj) {
                            LanguageHelper.getInstance().upCacheFile(activity, langObj, langVersion);
                        }
                    });
                }
                CommonUtils.downloadImage(data.getIconUrl(), activity.getFilesDir().getPath());
                XhUtils.initSuccess();
                SDKEventPublisher.getInstance().publish(SDKEventKey.ON_INIT_SUCCESS);
            }

            @Override
            protected void onFail(XhResponseBase<XhGameInfo> data) {
                // super.onFail keeps the base callback's failure handling, and the failure event
                // follows it.
                super.onFail(data);
                SDKEventPublisher.getInstance().publish(SDKEventKey.ON_INIT_FAILED);
            }
        });
    }

    /**
     * pay, showUserCenterDialog and showBindEmail fall back to this when no login is cached.
     */
    public void login(Activity activity) {
        XhLogger.invoke();
        new XhLoginDialog(activity);
    }

    public void logout(Activity activity) {
        XhLogger.invoke();
        // With no cached login there is nothing to sign out of, so only the failure event goes
        // out.
        if (XhDataCacheHelper.getInstance().getXhLoginInfo() == null) {
            SDKEventPublisher.getInstance().publish(SDKEventKey.ON_LOGOUT_FAILED);
            return;
        }
        // This method touches only the Google and Naver helpers; other providers and the cached
        // login info are left unchanged here.
        XhGoogleHelper.getInstance().logout(activity);
        XhNaverHelper.getInstance().logout(activity);
        SDKEventPublisher.getInstance().publish(SDKEventKey.ON_LOGOUT_SUCCESS);
    }

    /**
     * Needs a cached login; without one it opens login and drops this payment, so the game must
     * call pay again after logging in.
     */
    public void pay(Activity activity, XhPayInfo payInfo) {
        XhLogger.invoke();
        XhLoginInfo loginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
        if (loginInfo == null) {
            login(activity);
            return;
        }
        // The role is null if submitRole was never called; XhPayRequest then leaves its role
        // fields unset.
        XhPayRequest payRequest = new XhPayRequest(loginInfo, payInfo, XhDataCacheHelper.getInstance().getXhRoleInfo());
        // The server creates the order first, and only its answer starts the Google Play purchase,
        // using the server's order info rather than the game's.
        XhRetrofitHelper.getInstance().service().createPay(payRequest).enqueue(new XhResponseBaseCallBack<XhOrderInfo>() {
            @Override
            protected void processData(XhOrderInfo orderInfo) {
                SDKEventPublisher.getInstance().publish(SDKEventKey.ON_CREATE_ORDER_SUCCESS);
                XhGooglePayHelper.getInstance().pay(activity, orderInfo);
            }
        });
    }

    public void submitRole(XhRoleInfo roleInfo) {
        XhLogger.invoke();
        // The role is cached even when no one is logged in, so a later pay request still carries
        // it.
        XhDataCacheHelper.getInstance().setXhRoleInfo(roleInfo);
        XhLoginInfo loginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
        if (loginInfo == null) {
            XhLogger.e("submitRole without login");
            return;
        }
        XhSubmitRoleRequest request = new XhSubmitRoleRequest(loginInfo, roleInfo);
        XhResponseBaseCallBack<Void> callBack = new XhResponseBaseCallBack<Void>() {
            @Override
            protected void processData(Void data) {
                XhLogger.invoke();
            }
        };
        // dataType 1 creates the role and 2 reports a level-up; for example a role with dataType 3
        // is cached above but nothing is sent.
        switch (roleInfo.getDataType()) {
            case 1:
                XhRetrofitHelper.getInstance().service().createRole(request).enqueue(callBack);
                break;
            case 2:
                XhRetrofitHelper.getInstance().service().upgradeRole(request).enqueue(callBack);
                break;
            default:
                XhLogger.e("submitRole unknown data type : " + roleInfo.getDataType());
                break;
        }
    }

    public void showUserCenterDialog(Activity activity) {
        XhLogger.invoke();
        XhLoginInfo loginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
        if (loginInfo == null) {
            login(activity);
            return;
        }
        new XhUserCenterDialog(activity, loginInfo).show();
    }

    public void showBindEmail(Activity activity, boolean isChangeBound) {
        XhLogger.invoke();
        XhLoginInfo loginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
        if (loginInfo == null) {
            login(activity);
            return;
        }
        // With an email already bound, the dialog opens only when isChangeBound is true; for
        // example email set and isChangeBound false shows the BOUND toast instead.
        if (!TextUtils.isEmpty(loginInfo.getEmail()) && !isChangeBound) {
            ToastUtil.showResStr(XHLangeKeys.BOUND);
            return;
        }
        new XHEmailBindDialog(activity).show();
    }

    public void exit(Activity activity) {
        XhLogger.invoke();
        new XHExitDialog(activity).show();
    }

    /**
     * True while any SDK dialog is held in the shared dialog set.
     */
    public boolean isShowDialog() {
        return !XHDialogSetHelper.getInstance().getBaseDialogSet().isEmpty();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        XhLogger.invoke();
        XhGoogleHelper.getInstance().onActivityResult(mActivity, requestCode, resultCode, data);
        XhFacebookHelper.getInstance().onActivityResult(mActivity, requestCode, resultCode, data);
        XhLineHelper.getInstance().onActivityResult(mActivity, requestCode, resultCode, data);
    }

    /**
     * Only Facebook and Twitter can share; any other type is logged and ignored.
     */
    public void share(Activity activity, String url, XhConstants.SnsType snsType) {
        XhLogger.invoke();
        switch (snsType) {
            case FACE_BOOK:
                XhFacebookHelper.getInstance().share(activity, url);
                break;
            case TWITTER:
                XhTwitterHelper.getInstance().share(activity, url);
                break;
            default:
                XhLogger.e("share unknown sns type : " + snsType);
                break;
        }
    }

    /**
     * Only GOOGLE rating is handled; every other type is logged.
     */
    public void score(Activity activity, XhConstants.SnsType snsType) {
        XhLogger.invoke();
        if (snsType == XhConstants.SnsType.GOOGLE) {
            XhGoogleHelper.getInstance().score(activity);
        } else {
            XhLogger.e("score unknown sns type : " + snsType);
        }
    }
}
