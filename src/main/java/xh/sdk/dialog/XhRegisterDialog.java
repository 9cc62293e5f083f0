/*
 * Shows an email sign-up dialog with email, password and, when the cached game info enables
 * registration codes, a code field plus a button that requests a code by email and then counts
 * down for 60 seconds. The register button checks the fields in order, sends them with emailReg,
 * and on a successful reply shows a toast, hands the login info to
 * XhDataCacheHelper.processLoginResponse and closes. The back and close icons both return to
 * XhLoginDialog. The countDownTimer field links startCountDownTask and cancelCountDownTask, and
 * initTerm builds clickable terms and privacy links inside a text view.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.report.AliReportHelper;
import xh.sdk.base.tool.DevicesCacheHelper;
import xh.sdk.base.tool.LanguageHelper;
import xh.sdk.base.tool.ResourcesUtil;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.constanst.XhConstants;
import xh.sdk.constanst.XhString;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

public class XhRegisterDialog extends XhBaseDialog {
    /**
     * Null until the first code request; each startCountDownTask call puts the newest timer here,
     * which is the one cancelCountDownTask stops.
     */
    private CountDownTimer countDownTimer;

    public XhRegisterDialog(Activity activity) {
        // The layout name goes to the base dialog first, because every findViewByIdName and
        // translateTextFromIdName call below looks views up inside that layout.
        super(activity, XhString.decrypt(new byte[]{}, new byte[]{}));
        ImageView backView = findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        ImageView closeBtn = findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));

        // translateTextFromIdName returns the view it finds, typed by the caller, so the same call
        // both sets the localized text or hint and hands back the EditText.
        EditText emailEdt = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        EditText pwdEdt = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        EditText codeEdt = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));

        // The same flag is read again on submit, so whether the code field is shown and whether a
        // code is required both come from it.
        if (XhDataCacheHelper.getInstance().getXhGameInfo().isSendRegCode()) {
            Button codeBtn = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
            codeBtn.setOnClickListener(view -> {
                String email = emailEdt.getText().toString();
                // An empty email sends nothing and starts no countdown, but the click event is
                // still reported below.
                if (!TextUtils.isEmpty(email)) {
                    XhRetrofitHelper.getInstance().service().code("", "", email, XhConstants.EmailCodeType.REGISTER.getTypeCode()).enqueue(new XhResponseBaseCallBack<Void>(){
                        @Override
                        protected void processData(Void data) {
                        }
                    });
                    // The countdown starts as soon as the request is queued, without waiting for
                    // the server reply, which the empty processData ignores.
                    startCountDownTask(codeBtn);
                }
                AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_REG_CODE);
            });
        } else {
            // With codes off, this view is hidden so only email and password remain.
            findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}))
                    .setVisibility(View.GONE);
        }

        Button registerBtn = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));

        // The dialog is dismissed first, then a fresh login dialog is created.
        backView.setOnClickListener(view -> {
            dismiss();
            new XhLoginDialog(activity);
        });

        closeBtn.setOnClickListener(view -> {
            dismiss();
            new XhLoginDialog(activity);
        });

        registerBtn.setOnClickListener(view -> {
            String userName = emailEdt.getText().toString();
            String pwd = pwdEdt.getText().toString();
            // This decrypted default is what gets sent as the code when registration codes are
            // off.
            String code = XhString.decrypt(new byte[]{}, new byte[]{});
            // The checks run email, then password, then code; the first empty one shows its toast
            // and returns before any request is made.
            if (TextUtils.isEmpty(userName)) {
                toastFormKey(XhString.decrypt(new byte[]{}, new byte[]{}));
                return;
            }
            if (TextUtils.isEmpty(pwd)) {
                toastFormKey(XhString.decrypt(new byte[]{}, new byte[]{}));
                return;
            }
            if (XhDataCacheHelper.getInstance().getXhGameInfo().isSendRegCode()) {
                code = codeEdt.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    toastFormKey(XhString.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }
            }
            XhRetrofitHelper.getInstance().service().emailReg(userName, pwd, code)
                    .enqueue(new XhResponseBaseCallBack<XhLoginInfo>(){
                        @Override
                        protected void processData(XhLoginInfo data) {
                            // Runs with the XhLoginInfo from the reply; the cache helper takes
                            // over the login state with the activity, that data and an empty third
                            // argument.
                            toastFormKey(XhString.decrypt(new byte[]{}, new byte[]{}));
                            XhDataCacheHelper.getInstance().processLoginResponse(activity, data, "");
                            dismiss();
                        }
                    });
            // Reported for every submit that passes validation, before the reply arrives.
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_REG_SUBMIT);
        });
    }

    protected void startCountDownTask(TextView codeBtn) {
        // The extra 300 ms keeps the first shown number at 60, since 60300 / 1000 truncates to 60,
        // and ticks fall every 1000 ms after that.
        countDownTimer = new CountDownTimer(60300, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Disabling on every tick keeps the button off for the whole countdown.
                codeBtn.setEnabled(false);
                // Integer division truncates, so 59999 ms left shows as 59.
                long second = millisUntilFinished / 1000;
                codeBtn.setText(String.format(XhString.decrypt(new byte[]{}, new byte[]{}), second));
            }

            @Override
            public void onFinish() {
                // Undoes what startCountDownTask changed: enables the button and restores its
                // localized title and background.
                codeBtn.setEnabled(true);
                String title = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{}));
                codeBtn.setText(title);
                Drawable btnBgDraw = ResourcesUtil.getDrawableByName(codeBtn.getContext(), XhString.decrypt(new byte[]{}, new byte[]{}));
                codeBtn.setBackground(btnBgDraw);
            }
        };
        countDownTimer.start();
        // The background is swapped to the counting style once the timer has started; onFinish
        // puts the other drawable back.
        codeBtn.setBackground(ResourcesUtil.getDrawableByName(codeBtn.getContext(), XhString.decrypt(new byte[]{}, new byte[]{})));
    }

    protected void cancelCountDownTask() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // CountDownTimer.cancel does not call onFinish, so it is called directly to put the
            // button back to its usable state.
            countDownTimer.onFinish();
        }
    }


    @Deprecated
    private void initTerm() {
        TextView termView = findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));
        String termStr = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{}));
        String userTerm = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{}));
        String privacyTerm = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{}));

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(termStr);

        // Only the first occurrence of the user-terms phrase becomes a link; if the localized
        // sentence lacks the phrase, no link is added.
        if (termStr.contains(userTerm)) {
            int index = termStr.indexOf(userTerm);
            stringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Each tap opens a new web dialog on the URL stored in DevicesCacheHelper.
                    XhWebDialog webDialog = new XhWebDialog(mActivity, false);
                    webDialog.loadUrl(DevicesCacheHelper.getInstance().getUserTerm());
                    webDialog.show();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ds.linkColor);
                    ds.setFakeBoldText(true);
                }
            }, index, index + userTerm.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Same handling as the user-terms link, but it opens the privacy URL.
        if (termStr.contains(privacyTerm)) {
            int index = termStr.indexOf(privacyTerm);
            stringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    XhWebDialog webDialog = new XhWebDialog(mActivity, false);
                    webDialog.loadUrl(DevicesCacheHelper.getInstance().getPrivacyTerm());
                    webDialog.show();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ds.linkColor);
                    ds.setFakeBoldText(true);
                }
            }, index, index + privacyTerm.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // A LinkMovementMethod is needed for the ClickableSpan taps to reach onClick at all.
        termView.setMovementMethod(new LinkMovementMethod() {
            int lastX, lastY;
            final int offset = 50;
            // Consume the release when the finger moved too far since the press, so drags don't open links
            @Override
            public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
                int action = event.getAction();
                int x = (int) event.getX();
                int y = (int) event.getY();
                if (action == MotionEvent.ACTION_DOWN) {
                    lastX = x;
                    lastY = y;
                } else if (action == MotionEvent.ACTION_UP) {
                    // Example: pressed at x=100 and released at x=40 gives 60, which is not under
                    // 50, so the release is consumed and no link opens.
                    int preX = lastX - x;
                    int preY = lastY - y;
                    if (preX < offset && preY < offset) {
                        return super.onTouchEvent(widget, buffer, event);
                    } else {
                        return true;
                    }
                }
                // Down, move and other events go to the normal link handling; the touch position
                // is recorded on down.
                return super.onTouchEvent(widget, buffer, event);
            }
        });

        termView.setText(stringBuilder);
    }

}
