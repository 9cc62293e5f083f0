/*
 * Wraps the Facebook SDK in one process-wide instance that signs users in, links a Facebook
 * account to a user who is already signed in, and shares links. init registers a single login
 * callback with the LoginManager. Both login and bind start the same Facebook login, and only the
 * isBind flag, set just before, decides whether the callback sends the token to the server's sns
 * login call or its sns bind call. The host activity must forward its results to onActivityResult
 * so the CallbackManager can deliver them. Server replies update the cached login info and close
 * the dialog handed to login.
 */
package xh.sdk.third;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Collections;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.tool.ResourcesUtil;
import xh.sdk.base.tool.ToastUtil;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.constanst.XhConstants;
import xh.sdk.constanst.XhString;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

public class XhFacebookHelper {
    /**
     * Created in init and shared by the login callback and by every share dialog; it stays null
     * until init succeeds, which is why onActivityResult checks it first.
     */
    private CallbackManager callbackManager;
    /**
     * Set only after init has registered the login callback; when the required resources are
     * missing it stays false, so each later public call retries init.
     */
    private boolean isReady;
    /**
     * Chooses the route for the next login result: true after bind, false after login. It is read
     * only when the callback fires, so the last of these calls to start wins.
     */
    private boolean isBind;

    /**
     * Dialog passed to login and dismissed once the server accepts the login; bind does not change
     * it.
     */
    private XhBaseDialog mLoginDialog;


    /**
     * Holder idiom: the instance is created when getInstance first loads this class, and JVM class
     * loading makes that lazy creation thread-safe.
     */
    private static class InnerHolder {
        private static final XhFacebookHelper sInstance = new XhFacebookHelper();
    }

    private XhFacebookHelper() {}

    public static XhFacebookHelper getInstance() {
        return InnerHolder.sInstance;
    }

    public boolean isInit(){
        return isReady;
    }

    public void init(final Activity activity) {
        XhLogger.invoke();
        int firstResId = ResourcesUtil.getStringId(activity, XhString.decrypt(new byte[]{}, new byte[]{}));
        int secondResId = ResourcesUtil.getStringId(activity, XhString.decrypt(new byte[]{}, new byte[]{}));
        // Both string resources must exist, since a zero id means not found; otherwise the SDK is
        // not started, isReady stays false and a message is shown.
        if (firstResId != 0 && secondResId != 0) {
            FacebookSdk.sdkInitialize(activity);
            callbackManager = CallbackManager.Factory.create();
            // The callback is registered once per successful init and captures the activity passed
            // here, so later login results are processed with that activity even if login was
            // called from another one.
            LoginManager.getInstance().registerCallback(callbackManager,
                    new FacebookCallback<LoginResult>() {
                        @Override
                        public void onSuccess(LoginResult loginResult) {
                            AccessToken accessToken = loginResult.getAccessToken();
                            String accessTokenString = accessToken.getToken();
                            String loginId = accessToken.getUserId();

                            if (isBind){
                                XhLogger.invoke();
                                XhLoginInfo xhLoginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
                                // Links the Facebook account to the user already cached, sending
                                // the cached user id and token with the Facebook user id and
                                // access token; it expects a cached login to be present.
                                XhRetrofitHelper.getInstance().service().bindSns(XhConstants.SnsType.FACE_BOOK.getTypeCode(),
                                        xhLoginInfo.getUserId(), xhLoginInfo.getToken(),
                                        loginId, accessTokenString, "").enqueue(new XhResponseBaseCallBack<Void>() {
                                    @Override
                                    protected void processData(Void data) {
                                        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                                        ToastUtil.showResStr(XhString.decrypt(new byte[]{}, new byte[]{}));
                                        // Records the link locally so the cached sns list matches
                                        // the server without a reload.
                                        XhDataCacheHelper.getInstance().getXhLoginInfo().getSnsList().add(XhConstants.SnsType.FACE_BOOK.getTypeCode());

                                    }
                                });
                            }else {
                                processXhLogin(accessTokenString, loginId, activity);
                            }
                        }

                        @Override
                        public void onCancel() {
                            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                        }

                        @Override
                        public void onError(FacebookException error) {
                            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}) + error.getMessage());
                            error.printStackTrace();
                        }
                    });
            isReady = true;
        } else {
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            ToastUtil.showRawMsg(XhString.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Exchanges a Facebook user id and access token for an account session. On success the cache
     * helper processes the reply under the Facebook label, and a login dialog that is still
     * showing is closed.
     */
    private void processXhLogin(String accessTokenString, String loginId, final Activity activity) {
        XhRetrofitHelper.getInstance().service().loginSns(XhConstants.SnsType.FACE_BOOK.getTypeCode(), loginId, accessTokenString, "")
                .enqueue(new XhResponseBaseCallBack<XhLoginInfo>() {
                    @Override
                    protected void processData(XhLoginInfo data) {
                        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                        XhDataCacheHelper.getInstance().processLoginResponse(activity, data, XhConstants.SnsType.FACE_BOOK.getDesc());
                        if (mLoginDialog!=null && mLoginDialog.isShowing()){
                            mLoginDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Must be called from the host activity's onActivityResult; before init there is no manager,
     * so the result is dropped.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        XhLogger.invoke();
        if (callbackManager != null)
            callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void bind(Activity activity){
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        // isInit starts the SDK lazily; if that fails, nothing is launched and isBind is left as
        // it was.
        if (isInit(activity)){
            // Set before the login starts so the callback registered in init takes the bind route.
            isBind = true;
            LoginManager.getInstance().logInWithReadPermissions(activity, Collections.singletonList(XhString.decrypt(new byte[]{}, new byte[]{})));
        }


    }
    public void login(Activity activity, XhBaseDialog dialog) {
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        if (isInit(activity)) {
            this.mLoginDialog = dialog;
            isBind = false;
            // A cached token that is still valid skips the Facebook dialog and goes straight to
            // the server; an expired or absent token starts a new login whose result arrives
            // through the callback from init.
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
            if (isLoggedIn) {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                processXhLogin(accessToken.getToken(), accessToken.getUserId(), activity);
            } else {
                LoginManager.getInstance().logInWithReadPermissions(activity, Collections.singletonList(XhString.decrypt(new byte[]{}, new byte[]{})));
            }
        }
    }

    /**
     * Shows a share dialog for one link and turns its outcome into a share success, fail or cancel
     * event. The outcome goes through callbackManager, so it also relies on onActivityResult being
     * forwarded.
     */
    public void share(Activity activity, String url) {
        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                SDKEventPublisher.getInstance().publish(SDKEventKey.FACEBOOK_SHARE_SUCCESS);
            }

            @Override
            public void onError(FacebookException error) {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + error.toString());
                SDKEventPublisher.getInstance().publish(SDKEventKey.FACEBOOK_SHARE_FAIL);
            }

            @Override
            public void onCancel() {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                SDKEventPublisher.getInstance().publish(SDKEventKey.FACEBOOK_SHARE_CANCEL);
            }
        });
        // When the dialog cannot show link content, nothing is shown and no event is published.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(url))
                    .build();
            shareDialog.show(linkContent);
        }
    }


    /**
     * Tries init when the SDK is not ready yet and reports whether it is usable now.
     */
    private boolean isInit(Activity activity){
        if (!isReady){
            init(activity);
        }
        return isReady;
    }
}
