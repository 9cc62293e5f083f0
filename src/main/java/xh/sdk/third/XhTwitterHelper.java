/*
 * Singleton that runs Twitter sign-in, account binding and sharing for the SDK. login and bind set
 * the isBind flag and make sure init has run, then getAuth asks the server for Twitter auth
 * parameters and opens them in a web dialog. When a TWITTER_AUTH_SUCCESS event arrives, the
 * receiver built in init reads isBind. In bind mode it calls bindSns. Otherwise it calls
 * processXhLogin, which hands the server's login result to XhDataCacheHelper. isBind, mActivity
 * and mLoginDialog are written before the auth page opens and read when the event arrives, so a
 * second login or bind started in between changes how the first one finishes.
 */
package xh.sdk.third;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.tool.ToastUtil;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventReceiver;
import xh.sdk.common.base.even.Subscribe;
import xh.sdk.constanst.XhConstants;
import xh.sdk.constanst.XhString;
import xh.sdk.dialog.XhWebDialog;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

/**
 * @desc twitter social login
 */
public class XhTwitterHelper {

    /**
     * Holds the auth-success receiver; each run of init replaces it with a new instance.
     */
    private static SDKEventReceiver sSdkEventReceiver;
    /**
     * Set once init has finished; it is never cleared, so isInit triggers init only once.
     */
    private boolean isReady;
    /**
     * Chooses the outcome of the next auth event: true binds Twitter to the current account, false
     * signs in with it.
     */
    private boolean isBind;
    /**
     * Login dialog that is dismissed after a successful Twitter sign-in; only login sets it.
     */
    private XhBaseDialog mLoginDialog;
    /**
     * Activity passed to processXhLogin on sign-in; only login sets it.
     */
    private Activity mActivity;

    private static class InnerHolder {
        private static final XhTwitterHelper sInstance = new XhTwitterHelper();
    }

    private XhTwitterHelper() {
    }

    public static XhTwitterHelper getInstance() {
        return InnerHolder.sInstance;
    }

    public void init(final Activity activity) {
        XhLogger.invoke();
        // add sns callback event
        sSdkEventReceiver = new SDKEventReceiver() {
            @Subscribe(event = SDKEventKey.TWITTER_AUTH_SUCCESS)
            public void twitterAuthSuccess(final String token, final String tokenSecret,
                                           final String verifier) {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                // bind sets this flag before the auth page opens, so the event is routed to
                // account binding instead of sign-in.
                if (isBind) {
                    XhLogger.invoke();
                    final XhLoginInfo xhLoginInfo =
                            XhDataCacheHelper.getInstance().getXhLoginInfo();
                    XhRetrofitHelper.getInstance().service().bindSns(
                            XhConstants.SnsType.TWITTER.getTypeCode(), xhLoginInfo.getUserId(),
                            xhLoginInfo.getToken(), token, tokenSecret, verifier)
                            .enqueue(new XhResponseBaseCallBack<Void>() {
                                @Override
                                protected void processData(Void data) {
                                    XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                                    ToastUtil.showResStr(XhString.decrypt(new byte[]{}, new byte[]{}));
                                    // 绑定 twitter 成功
                                    XhDataCacheHelper.getInstance().getXhLoginInfo().
                                            getSnsList()
                                            .add(XhConstants.SnsType.TWITTER.getTypeCode());
                                }
                            });
                    // Returning here stops a bind result from also being handled as a sign-in
                    // below.
                    return;
                }
                // login with the twitter auth result
                processXhLogin(tokenSecret, token, verifier, mActivity);
            }
        };
        isReady = true;
    }

    /**
     * jump to twitter auth page
     */
    public void login(Activity activity, XhBaseDialog loginDialog) {
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        // isInit runs init on first use, so the event receiver exists before the auth page can
        // report back.
        if (isInit(activity)) {
            isBind = false;
            // Saved before the network request so that processXhLogin can close the dialog once
            // the event arrives.
            mLoginDialog = loginDialog;
            mActivity = activity;
            getAuth(activity);
        }
    }

    public void bind(Activity activity) {
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        if (isInit(activity)) {
            isBind = true;
            getAuth(activity);
        }
    }

    /**
     * jump to spread page
     */
    public void share(Activity activity, String shareUrl) {
        XhLogger.invoke();
        Uri uri = Uri.parse(shareUrl);
        // Opens the share URL through an intent whose action comes from XhString.decrypt, leaving
        // the user on the page that handles it.
        activity.startActivity(new Intent(
                XhString.decrypt(new byte[]{}, new byte[]{}), uri));
    }

    /**
     * get twitter auth param
     */
    private void getAuth(final Activity activity) {
        // Asks the server for the Twitter auth parameters; the web dialog opens only after a
        // successful response.
        XhRetrofitHelper.getInstance().service().loginSnsParams(XhConstants.SnsType.TWITTER.
                getTypeCode()).enqueue(new XhResponseBaseCallBack<JsonObject>() {
            @Override
            protected void processData(JsonObject object) {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                // The URL alternates three fixed fragments with three URL-encoded values read from
                // the response, so each of the three keys must be present: a missing key makes get
                // return null and getAsString throw.
                String url = XhString.decrypt(new byte[]{}, new byte[]{}) +
                        Uri.encode(object.get(XhString.decrypt(new byte[]{}, new byte[]{}))
                                .getAsString())
                        + XhString.decrypt(new byte[]{}, new byte[]{})
                        + Uri.encode(
                        object.get(XhString.decrypt(new byte[]{}, new byte[]{}))
                                .getAsString())
                        + XhString.decrypt(new byte[]{}, new byte[]{})
                        + Uri.encode(object.get(XhString.decrypt(new byte[]{}, new byte[]{}))
                        .getAsString());
                // The page loaded here ends the auth step, and its result comes back as the
                // TWITTER_AUTH_SUCCESS event rather than through this callback.
                XhWebDialog dialog = new XhWebDialog(activity, true);
                dialog.loadUrl(url);
                dialog.show();
            }
        });
    }

    /**
     * get sdk user info
     */
    private void processXhLogin(String oauthTokenSecret, String oauthToken,
                                String oauthVerifier, final Activity context) {
        // Note the order: the secret comes first in this method's parameters, but the token comes
        // first in the loginSns call.
        XhRetrofitHelper.getInstance().service().loginSns(XhConstants.SnsType.TWITTER
                .getTypeCode(), oauthToken, oauthTokenSecret, oauthVerifier).enqueue(new XhResponseBaseCallBack<XhLoginInfo>() {
            @Override
            protected void processData(XhLoginInfo data) {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                // The shared login flow stores the result, shows the loading dialog and tells the
                // game about the login.
                XhDataCacheHelper.getInstance().processLoginResponse(context,
                        data, XhConstants.SnsType.TWITTER.getDesc());
                // mLoginDialog stays null if login was never called, hence the null check.
                if (mLoginDialog != null && mLoginDialog.isShowing()) {
                    mLoginDialog.dismiss();
                }
            }
        });
    }

    /**
     * Returns true once init has run; init can't fail here, so the result is always true.
     */
    private boolean isInit(Activity activity) {
        if (!isReady) {
            init(activity);
        }
        return isReady;
    }
}
