/*
 * Wraps Google Sign-In and the Play in-app review flow in one process-wide instance. init builds a
 * sign-in client that asks for the email and an ID token. Both login and bind launch the same
 * sign-in intent under RC_SIGN_IN, and the isBind flag set just before decides whether the
 * returned account goes to the server's sns login call or its sns bind call. The host activity
 * must forward its results to onActivityResult, which passes matching ones to handleSignInResult.
 * score chains the review request and the review launch as two tasks and reports the outcome as
 * events.
 */
package xh.sdk.third;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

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

public class XhGoogleHelper {
    /**
     * Built by init and null until init succeeds; every public use goes through isInit first.
     */
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Read in handleSignInResult when the result arrives, so it reflects the last bind or login
     * call.
     */
    private boolean isBind;
    /**
     * True only after the sign-in client has been built.
     */
    private boolean isReady;

    /**
     * Set by login and dismissed after a successful server login; bind does not change it.
     */
    private XhBaseDialog mLoginDialog;

    private static class InnerHolder{
        private static final XhGoogleHelper sInstance = new XhGoogleHelper();
    }

    private XhGoogleHelper() {}

    public static XhGoogleHelper getInstance(){
        return InnerHolder.sInstance;
    }



    /**
     * Request code for google sign in
     */
    private static final int RC_SIGN_IN = 1288;

    /**
     * Needs the named string resource to exist (non-zero id) before building the client; without
     * it a message is shown, isReady stays false and the next public call retries.
     */
    public void init(Activity activity){
        XhLogger.invoke();
        int resId = ResourcesUtil.getStringId(activity, XhString.decrypt(new byte[]{}, new byte[]{}));
        if (resId == 0 ) {
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            ToastUtil.showRawMsg(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }

        // The ID token is requested for a client id read from a string resource; the server later
        // receives this token together with the account id.
        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(ResourcesUtil.getStringByName(XhString.decrypt(new byte[]{}, new byte[]{})))
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(activity, googleSignInOptions);
        isReady = true;
    }

    public void bind(Activity activity){
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        if (isInit(activity)){
            isBind = true;
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            // The result returns to the host activity's onActivityResult with RC_SIGN_IN and is
            // routed by isBind.
            activity.startActivityForResult(signInIntent, RC_SIGN_IN);
        }


    }
    public void login(Activity activity, XhBaseDialog dialog){
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        if (isInit(activity)) {
            isBind = false;
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            activity.startActivityForResult(signInIntent, RC_SIGN_IN);
            // Stored for the server reply, which can only come after the sign-in result is
            // forwarded to onActivityResult.
            this.mLoginDialog = dialog;
        }
    }

    /**
     * Signs out of the Google client only; the cached account session is not changed here.
     */
    public void logout(Activity activity) {
        if (isInit(activity)) {
            mGoogleSignInClient.signOut();
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        XhLogger.invoke();
        // Results with other request codes are ignored, so this can receive every result of the
        // activity.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

            handleSignInResult(activity, task);
        }
    }

    /**
     * Launches the in-app review flow and publishes its outcome.
     */
    public void score(Activity activity) {
        XhLogger.invoke();
        ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        // Runs once the request task finishes; a failed request publishes the fail event and never
        // launches the review flow.
        request.addOnCompleteListener(requestTask -> {
            if (requestTask.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = requestTask.getResult();
                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                flow.addOnCompleteListener(flowTask -> {
                    if (flowTask.isSuccessful()) {
                        // The flow has finished. The API does not indicate whether the user
                        // reviewed or not, or even whether the review dialog was shown. Thus, no
                        // matter the result, we continue our app flow.
                        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                        SDKEventPublisher.getInstance().publish(SDKEventKey.GOOGLE_SCORE_SUCCESS);
                    } else if(flowTask.isComplete() && flowTask.getException() == null){
                        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                        SDKEventPublisher.getInstance().publish(SDKEventKey.GOOGLE_SCORE_SUCCESS);
                    }else {
                        // There was some problem, continue regardless of the result.
                        XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}) + flowTask.getException());
                        SDKEventPublisher.getInstance().publish(SDKEventKey.GOOGLE_SCORE_FAIL);
                    }
                });
            } else {

                // There was some problem, log or handle the error code.
                XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}) + requestTask.getException());
                SDKEventPublisher.getInstance().publish(SDKEventKey.GOOGLE_SCORE_FAIL);

            }
        });
    }

    private boolean isInit(Activity activity){
        if (!isReady){
            init(activity);
        }
        return isReady;
    }


    /**
     * getResult throws ApiException when sign-in failed; the catch below logs the message and
     * shows it in a toast, and no server call is made.
     */
    private void handleSignInResult(Activity activity, Task<GoogleSignInAccount> completedTask) {
        XhLogger.invoke();
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            String userId = account.getId();
            String idToken = account.getIdToken();
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + userId);
            // The bind route expects a cached login and sends its user id and token together with
            // the Google account id and ID token.
            if (isBind){
                XhLoginInfo xhLoginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
                XhRetrofitHelper.getInstance().service().bindSns(XhConstants.SnsType.GOOGLE.getTypeCode(),
                        xhLoginInfo.getUserId(), xhLoginInfo.getToken(),
                        userId, idToken, "").enqueue(new XhResponseBaseCallBack<Void>() {
                    @Override
                    protected void processData(Void data) {
                        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                        ToastUtil.showResStr(XhString.decrypt(new byte[]{}, new byte[]{}));
                        // Adds Google to the cached sns list so local state shows the new link
                        // without a reload.
                        XhDataCacheHelper.getInstance().getXhLoginInfo().getSnsList().add(XhConstants.SnsType.GOOGLE.getTypeCode());
                    }
                });
            }else {
                // The login route exchanges the account id and ID token for a session; the cache
                // helper then processes the reply under the Google label, and a login dialog that
                // is still showing is closed.
                XhRetrofitHelper.getInstance().service().loginSns(XhConstants.SnsType.GOOGLE.getTypeCode(),
                        userId, idToken, "")
                        .enqueue(new XhResponseBaseCallBack<XhLoginInfo>() {
                            @Override
                            protected void processData(XhLoginInfo data) {
                                XhDataCacheHelper.getInstance().processLoginResponse(activity, data, XhConstants.SnsType.GOOGLE.getDesc());
                                if (mLoginDialog!=null && mLoginDialog.isShowing()){
                                    mLoginDialog.dismiss();
                                }
                            }
                        });
            }
        } catch (ApiException e)  {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
            ToastUtil.showRawMsg(XhString.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
            e.printStackTrace();
        }
    }
}
