/*
 * Presents a login screen with account/password, guest and social sign-in, or skips the screen by
 * logging in silently. The constructor looks up views by decrypted id names and wires their click
 * handlers. It then calls initData, which chooses one path: a token login from stored user info
 * when auto-login is on, an automatic guest login, or showing the dialog with the social buttons
 * and terms text. Every successful request ends in processLoginData, which passes the response to
 * XhDataCacheHelper and dismisses the dialog. The account and guest buttons send nothing until the
 * terms checkbox is checked.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import xh.sdk.R;
import xh.sdk.base.bean.XhResponseBase;
import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.report.AliReportHelper;
import xh.sdk.base.tool.CommonUtils;
import xh.sdk.base.tool.DevicesCacheHelper;
import xh.sdk.base.tool.LanguageHelper;
import xh.sdk.base.tool.SpHelper;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.constanst.XhConstants;
import xh.sdk.constanst.XhString;
import xh.sdk.third.XhFacebookHelper;
import xh.sdk.third.XhGoogleHelper;
import xh.sdk.third.XhLineHelper;
import xh.sdk.third.XhNaverHelper;
import xh.sdk.third.XhTwitterHelper;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

public class XhLoginDialog extends XhBaseDialog {


    /**
     * The constructor never calls show itself. initData, run at the end, decides whether the
     * dialog ever becomes visible.
     */
    public XhLoginDialog(Activity activity) {
        super(activity, XhString.decrypt(new byte[]{}, new byte[]{}));
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        EditText et_account = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        EditText et_password = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        TextView tv_forget = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        TextView tv_register = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        Button btn_login = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        Button btn_guest_login = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        CheckBox cb_term = findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));
        // The dialog is dismissed before the next dialog opens, so only one is on screen. The
        // analytics event is sent after the switch.
        tv_forget.setOnClickListener(v -> {
            dismiss();
            new XhForgetPasswordDialog(activity).show();
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_PASSWORD_FORGET);
        });
        tv_register.setOnClickListener(v -> {
            dismiss();
            new XhRegisterDialog(activity).show();
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_REG);
        });
        btn_login.setOnClickListener(v -> {
            // When the terms box is unchecked, a translated toast appears and neither the request
            // nor the submit event is sent.
            if (!cb_term.isChecked()) {
                toastFormKey(XhString.decrypt(new byte[]{}, new byte[]{}));
                return;
            }
            // The fields are sent exactly as typed. There is no trimming or empty check here, so
            // validation is left to the server response.
            String account = et_account.getText().toString();
            String password = et_password.getText().toString();
            // The call is asynchronous, and the dialog stays open until processData runs. Failures
            // get the callback base class's default handling, because onFail is not overridden
            // here.
            XhRetrofitHelper.getInstance().service().login(account, password).enqueue(new XhResponseBaseCallBack<XhLoginInfo>() {
                @Override
                protected void processData(XhLoginInfo data) {
                    processLoginData(activity, data);
                }
            });
            // This is reported right after enqueueing, so it counts submissions, not successful
            // logins.
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_LOGIN_SUBMIT);
        });
        btn_guest_login.setOnClickListener(v -> {
            if (!cb_term.isChecked()) {
                toastFormKey(XhString.decrypt(new byte[]{}, new byte[]{}));
                return;
            }
            // Guest login takes no input but ends in the same processLoginData path as an account
            // login.
            XhRetrofitHelper.getInstance().service().loginGuest().enqueue(new XhResponseBaseCallBack<XhLoginInfo>() {
                @Override
                protected void processData(XhLoginInfo data) {
                    processLoginData(activity, data);
                }
            });
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_LOGIN_GUEST);
        });
        // This must run after every listener is attached, because the auto-guest path triggers the
        // guest button's click handler programmatically.
        initData(activity, et_account, et_password, btn_guest_login, cb_term);
    }

    /**
     * The checks run in a fixed order. Stored user info with auto-login on starts a token login
     * and returns without showing the dialog. Otherwise the stored email is prefilled. Then the
     * auto-guest flag may trigger a silent guest login. Only when neither happens are the social
     * buttons and terms set up and the dialog shown.
     */
    private void initData(Activity activity, EditText et_account, EditText et_password, Button btn_guest_login, CheckBox cb_term) {
        String userInfo = SpHelper.getInstance().readUserInfo();
        if (!TextUtils.isEmpty(userInfo)) {
            // The stored JSON is parsed with the shared Gson instance into the same XhLoginInfo
            // type the login responses use.
            XhLoginInfo data = CommonUtils.sGson.fromJson(userInfo, XhLoginInfo.class);
            boolean autoLogin = XhDataCacheHelper.getInstance().isAutoLogin();
            if (autoLogin) {
                String userId = data.getUserId();
                String token = data.getToken();
                // The auto-guest flag is cleared before the token login. If onFail reruns
                // initData, that second pass will not fall into a silent guest login unless
                // something sets the flag again.
                XhDataCacheHelper.getInstance().getXhGameInfo().setIsAutoGuestLogin(false);
                XhRetrofitHelper.getInstance().service().loginAuto(userId, token).enqueue(new XhResponseBaseCallBack<XhLoginInfo>() {
                    @Override
                    protected void processData(XhLoginInfo data) {
                        processLoginData(activity, data);
                    }

                    @Override
                    protected void onFail(XhResponseBase<XhLoginInfo> data) {
                        super.onFail(data);
                        XhDataCacheHelper.getInstance().setXhLoginInfo(null);
                        initData(activity, et_account, et_password, btn_guest_login, cb_term);
                    }
                });
                // Returning here skips show. On success, processLoginData dismisses a dialog that
                // was never displayed.
                return;
            } else {
                String email = data.getEmail();
                // Only a non-empty email is prefilled, and focus then moves to the password field.
                if (!TextUtils.isEmpty(email)) {
                    et_account.setText(email);
                    et_password.requestFocus();
                }
            }
        }
        boolean autoGuestLogin = XhDataCacheHelper.getInstance().getXhGameInfo().isAutoGuestLogin();
        // The flag is reset first so this happens only once. The checkbox is forced on so the
        // guest handler's terms check passes. callOnClick then runs that handler synchronously,
        // and the dialog stays hidden.
        if (autoGuestLogin) {
            XhDataCacheHelper.getInstance().getXhGameInfo().setIsAutoGuestLogin(false);
            cb_term.setChecked(true);
            btn_guest_login.callOnClick();
            return;
        }
        initSns(activity);
        // The checkbox restores the saved term selection from the game info instead of starting
        // unchecked.
        cb_term.setChecked(XhDataCacheHelper.getInstance().getXhGameInfo().isSelectTerm());
        initTerm();
        show();
    }

    private void processLoginData(Activity activity, XhLoginInfo data) {
        // The response is cached and processed with an empty string as the third argument, and the
        // dialog is dismissed afterwards.
        XhDataCacheHelper.getInstance().processLoginResponse(activity, data, "");
        this.dismiss();
    }

    /**
     * A null SNS list leaves all five buttons visible. Otherwise a button is hidden whenever its
     * type code is missing. For example, a list holding only the GOOGLE and LINE codes hides the
     * Facebook, Twitter and Naver icons.
     */
    private void initSns(Activity activity) {
        ImageView iv_google = findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));
        ImageView iv_facebook = findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));
        ImageView iv_twitter = findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));
        ImageView iv_line = findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));
        ImageView iv_naver = findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));
        List<Integer> sns = XhDataCacheHelper.getInstance().getXhGameInfo().getSnsList();
        if (sns != null) {
            if (!sns.contains(XhConstants.SnsType.GOOGLE.getTypeCode())) {
                iv_google.setVisibility(View.GONE);
            }
            if (!sns.contains(XhConstants.SnsType.FACE_BOOK.getTypeCode())) {
                iv_facebook.setVisibility(View.GONE);
            }
            if (!sns.contains(XhConstants.SnsType.TWITTER.getTypeCode())) {
                iv_twitter.setVisibility(View.GONE);
            }
            if (!sns.contains(XhConstants.SnsType.LINE.getTypeCode())) {
                iv_line.setVisibility(View.GONE);
            }
            if (!sns.contains(XhConstants.SnsType.NAVER.getTypeCode())) {
                iv_naver.setVisibility(View.GONE);
            }

        }
        // Listeners are attached even to hidden buttons, but a GONE view receives no clicks. Each
        // report sends a one-entry map whose value is that SNS type's description.
        iv_google.setOnClickListener(v -> {
            XhGoogleHelper.getInstance().login(activity, this);
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_LOGIN_OTHER, new HashMap<String, String>() {{
                this.put(XhString.decrypt(new byte[]{}, new byte[]{}), XhConstants.SnsType.GOOGLE.getDesc());
            }});
        });
        iv_facebook.setOnClickListener(v -> {
            XhFacebookHelper.getInstance().login(activity, this);
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_LOGIN_OTHER, new HashMap<String, String>() {{
                this.put(XhString.decrypt(new byte[]{}, new byte[]{}), XhConstants.SnsType.FACE_BOOK.getDesc());
            }});
        });
        iv_twitter.setOnClickListener(v -> {
            XhTwitterHelper.getInstance().login(activity, this);
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_LOGIN_OTHER, new HashMap<String, String>() {{
                this.put(XhString.decrypt(new byte[]{}, new byte[]{}), XhConstants.SnsType.TWITTER.getDesc());
            }});
        });
        iv_line.setOnClickListener(v -> {
            XhLineHelper.getInstance().login(activity, this);
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_LOGIN_OTHER, new HashMap<String, String>() {{
                this.put(XhString.decrypt(new byte[]{}, new byte[]{}), XhConstants.SnsType.LINE.getDesc());
            }});
        });
        iv_naver.setOnClickListener(v -> {
            XhNaverHelper.getInstance().login(activity, this);
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_LOGIN_OTHER, new HashMap<String, String>() {{
                this.put(XhString.decrypt(new byte[]{}, new byte[]{}), XhConstants.SnsType.NAVER.getDesc());
            }});
        });
    }

    /**
     * Builds the terms line as one localized sentence. The terms and privacy phrases inside it
     * become clickable ranges that open web pages.
     */
    private void initTerm() {
        TextView tv_term = findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));
        String termText = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{}));
        String term = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{}));
        String privacyTerm = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{}));

        SpannableStringBuilder builder = new SpannableStringBuilder(termText);
        // A span is added only when the phrase occurs in the sentence, and indexOf marks its first
        // occurrence. For example, a phrase of length 5 at index 12 covers the range [12, 17).
        if (termText.contains(term)) {
            int start = termText.indexOf(term);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    // The URL is read from DevicesCacheHelper at click time, so the page opened
                    // reflects the value cached when the link is tapped.
                    XhWebDialog xhWebDialog = new XhWebDialog(XhLoginDialog.this.mActivity, false);
                    xhWebDialog.loadUrl(DevicesCacheHelper.getInstance().getUserTerm());
                    xhWebDialog.show();
                }


                @Override
                public void updateDrawState(TextPaint ds) {
                    // super is not called, so the default link underline is skipped and the text
                    // is drawn only in blue bold.
                    ds.setColor(getContext().getResources().getColor(R.color.xh_blue));
                    ds.setFakeBoldText(true);
                }
            }, start, start + term.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (termText.contains(privacyTerm)) {
            int start = termText.indexOf(privacyTerm);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    XhWebDialog xhWebDialog = new XhWebDialog(XhLoginDialog.this.mActivity, false);
                    // The privacy span mirrors the terms span, but it loads the privacy URL
                    // instead.
                    xhWebDialog.loadUrl(DevicesCacheHelper.getInstance().getPrivacyTerm());
                    xhWebDialog.show();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getContext().getResources().getColor(R.color.xh_blue));
                    ds.setFakeBoldText(true);
                }

            }, start, start + privacyTerm.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // LinkMovementMethod fires a span's click on ACTION_UP. This subclass records the
        // ACTION_DOWN position so that a release after a drag can be swallowed.
        tv_term.setMovementMethod(new LinkMovementMethod() {
            int lastX, lastY;
            // This threshold is in pixels, because MotionEvent coordinates are pixels.
            final int offset = 50;

            @Override
            public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
                int action = event.getAction();
                int x = (int) event.getX();
                int y = (int) event.getY();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = x;
                        lastY = y;
                        break;
                    case MotionEvent.ACTION_UP:
                        // a release after dragging past the offset is not treated as a link click
                        int disX = Math.abs(lastX - x);
                        int disY = Math.abs(lastY - y);
                        // For example, a down at (100, 40) and an up at (160, 45) give disX 60,
                        // which is at least 50. The up returns true and no link opens. An up at
                        // (120, 45) gives 20 and 5, so it passes through.
                        if (disX >= offset || disY >= offset) {
                            return true;
                        }

                        break;
                }
                // Down events and short taps reach LinkMovementMethod, which dispatches the click
                // to the span under the touch.
                return super.onTouchEvent(widget, buffer, event);
            }
        });
        tv_term.setText(builder);
    }
}
