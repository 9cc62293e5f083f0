/*
 * Runs the second step of an email password reset. The send button asks the server for a
 * forget-password code for the email passed in, and on success starts a resend countdown. The
 * submit button checks that the code and new password fields are non-empty, then sends them with
 * the email to foundPassword. On success it shows a toast, reopens the login dialog if no login
 * info is cached, and dismisses. The single countdownTimer field is shared by the start, cancel
 * and dismiss paths, so at most one countdown drives the send button.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.report.AliReportHelper;
import xh.sdk.base.tool.LanguageHelper;
import xh.sdk.bean.response.XhGameInfo;
import xh.sdk.constanst.XhConstants;
import xh.sdk.constanst.XhString;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

public class XhChangePasswordDialog extends XhBaseDialog {

    /**
     * Null until the first countdown starts; startCountDownTask replaces it each time, after
     * cancelling the old one.
     */
    private CountDownTimer countDownTimer;

    public XhChangePasswordDialog(Activity activity, String email, boolean isCountDownView) {
        super(activity, XhString.decrypt(new byte[]{}, new byte[]{}));
        // Closing without a cached login returns the user to a new login dialog, so they do not
        // end up with neither dialog on screen.
        findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{})).setOnClickListener(v -> {
            if (XhDataCacheHelper.getInstance().getXhLoginInfo() == null) {
                new XhLoginDialog(activity);
            }
            dismiss();
        });
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        EditText etCode = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        EditText etPassword = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        Button sendBtn = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        Button submitBtn = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        sendBtn.setOnClickListener(v -> {
            XhRetrofitHelper.getInstance().service().code("", "", email, XhConstants.EmailCodeType.FORGET_PASSWORD.getTypeCode()).enqueue(new XhResponseBaseCallBack<Void>() {
                @Override
                protected void processData(Void bean) {
                    // The response arrives asynchronously; the countdown only starts if the dialog
                    // is still visible, so no timer keeps running behind a dismissed dialog.
                    if (isShowing()) {
                        startCountDownTask(sendBtn);
                    }
                    AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_PASSWORD_FORGET_CODE);
                }
            });
        });
        // Either empty field shows its own toast and returns before any request is made.
        submitBtn.setOnClickListener(v -> {
            String code = etCode.getText().toString();
            String password = etPassword.getText().toString();
            if (TextUtils.isEmpty(code)) {
                toastFormKey(XhString.decrypt(new byte[]{}, new byte[]{}));
                return;
            }
            if (TextUtils.isEmpty(password)) {
                toastFormKey(XhString.decrypt(new byte[]{}, new byte[]{}));
                return;
            }
            XhRetrofitHelper.getInstance().service().foundPassword(email, password, code).enqueue(new XhResponseBaseCallBack<XhGameInfo>() {
                @Override
                protected void processData(XhGameInfo bean) {
                    toastFormKey(XhString.decrypt(new byte[]{}, new byte[]{}));
                    if (XhDataCacheHelper.getInstance().getXhLoginInfo() == null) {
                        new XhLoginDialog(activity);
                    }
                    dismiss();
                }
            });
            // This report fires on every click that passes the field checks, right after
            // enqueueing, whether or not the request later succeeds.
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_PASSWORD_FORGET_SUBMIT);
        });
        // Callers that have already sent a code pass true, so the button is locked from the moment
        // the dialog opens.
        if (isCountDownView) {
            startCountDownTask(sendBtn);
        }
    }


    protected void startCountDownTask(TextView textView) {
        // Cancelling first stops two timers from writing to the same button at once.
        cancelCountDownTask();
        // With ticks every 1000 ms, the extra 300 ms makes the first tick see about 60300 ms left,
        // which shows 60 rather than 59.
        countDownTimer = new CountDownTimer(60300, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setEnabled(false);
                // Integer division truncates, so 59999 ms shows 59 and anything under 1000 ms
                // shows 0.
                long second = millisUntilFinished / 1000;
                textView.setText(String.format(XhString.decrypt(new byte[]{}, new byte[]{}), second));
            }

            @Override
            public void onFinish() {
                textView.setEnabled(true);
                String title = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{}));
                textView.setText(title);
            }
        }.start();
    }

    protected void cancelCountDownTask() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // CountDownTimer.cancel does not call onFinish, so it is called here by hand to
            // re-enable the button and restore its label.
            countDownTimer.onFinish();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after super.dismiss so the timer stops once the dialog closes; because
        // cancelCountDownTask also calls onFinish, the button is reset as well.
        cancelCountDownTask();
    }
}
