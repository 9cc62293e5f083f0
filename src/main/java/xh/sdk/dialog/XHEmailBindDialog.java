/*
 * Dialog that binds an email to the logged-in account in two steps: a code button requests a
 * verification code, then a submit button posts email, code and password. Views are looked up by
 * resource name through the base dialog, and user id and token for both requests come from the
 * login info read once from XhDataCacheHelper. A successful code request starts a countdown of
 * about 60 seconds on the code button, and dismiss cancels it. A successful bind stores the email
 * in the cached login info, closes the dialog and publishes ON_BIND_EMAIL_SUCCESS; a failure
 * publishes ON_BIND_EMAIL_FAIL after the base callback's own failure handling.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import xh.sdk.base.bean.XhResponseBase;
import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.report.AliReportHelper;
import xh.sdk.base.tool.LanguageHelper;
import xh.sdk.base.tool.ResourcesUtil;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.constanst.XhConstants;
import xh.sdk.constanst.XhString;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

public class XHEmailBindDialog extends XhBaseDialog {

    /**
     * The countdown on the code button; null until the first successful code request, and replaced
     * by each later one.
     */
    private CountDownTimer countDownTimer;

    public XHEmailBindDialog(Activity context) {

        // The base dialog takes its layout by name as a string from XhString.decrypt, and every
        // name-based view lookup below depends on that layout.
        super(context, 
                XhString.decrypt(new byte[]{}, new byte[]{})
        );

        translateTextFromIdName(
                XhString.decrypt(new byte[]{}, new byte[]{}), 
                XhString.decrypt(new byte[]{}, new byte[]{}));

        // Closing goes through the dismiss override, so a running countdown is cancelled too.
        findViewByIdName(
                XhString.decrypt(new byte[]{}, new byte[]{})).setOnClickListener(v -> XHEmailBindDialog.this.dismiss());


        // The three inputs are held here and read only when a button is clicked, so the values
        // used are whatever is typed at that moment.
        EditText emailAddressEdit = translateTextFromIdName(
                XhString.decrypt(new byte[]{}, new byte[]{}),
                XhString.decrypt(new byte[]{}, new byte[]{}));
        EditText verificationCodeEdit = translateTextFromIdName(
                XhString.decrypt(new byte[]{}, new byte[]{}), 
                XhString.decrypt(new byte[]{}, new byte[]{}));
        EditText passwordEdit = translateTextFromIdName(
                XhString.decrypt(new byte[]{}, new byte[]{}),
                XhString.decrypt(new byte[]{}, new byte[]{}));

        // Captured once at construction; both requests take user id and token from this object,
        // and a successful bind sets its email and stores it back.
        XhLoginInfo xhLoginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();

        /**
         * 邮箱验证码相关
         */
        translateTextFromIdName(
                XhString.decrypt(new byte[]{}, new byte[]{}),
                XhString.decrypt(new byte[]{}, new byte[]{}))
                .setOnClickListener(v -> {

                    // An empty email returns silently, with no toast, whereas submit shows a
                    // message for each empty field.
                    String emailAddress = emailAddressEdit.getText().toString();
                    if (TextUtils.isEmpty(emailAddress)) {
                        return;
                    }
                    // Requests a code of the BIND email type; the countdown starts only on success
                    // and only if the dialog is still showing, so a late reply after dismiss
                    // leaves the button alone.
                    XhRetrofitHelper.getInstance()
                            .service().code(xhLoginInfo.getUserId(), xhLoginInfo.getToken(), emailAddress, XhConstants.EmailCodeType.BIND.getTypeCode())
                            .enqueue(new XhResponseBaseCallBack<Void>() {
                                @Override
                                protected void processData(Void data) {
                                    if (isShowing()) {
                                        startCountDownTask((TextView) v);
                                    }
                                }
                            });

                    // Reported on every click with a non-empty email, right after the request is
                    // queued and regardless of its outcome.
                    AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_BIND_EMAIL_CODE);
                });

        /**
         * 提交事件
         */
        translateTextFromIdName(
                XhString.decrypt(new byte[]{}, new byte[]{}),
                XhString.decrypt(new byte[]{}, new byte[]{})).setOnClickListener(v -> {

            // Fields are checked in the order email, code, password; the first empty one shows its
            // toast and stops the click, so at most one message appears.
            String emailAddress = emailAddressEdit.getText().toString();
            String verificationCode = verificationCodeEdit.getText().toString();
            String password = passwordEdit.getText().toString();

            if (TextUtils.isEmpty(emailAddress)) {
                toastFormKey(
                        XhString.decrypt(new byte[]{}, new byte[]{}));
                return;
            }
            if (TextUtils.isEmpty(verificationCode)) {

                toastFormKey(
                        XhString.decrypt(new byte[]{}, new byte[]{}));
                return;
            }
            if (TextUtils.isEmpty(password)) {
                toastFormKey(
                        XhString.decrypt(new byte[]{}, new byte[]{}));
                return;
            }
            // Sends the bind with the same user id and token as the code request, plus the three
            // typed values.
            XhRetrofitHelper.getInstance().service().bindEmail(xhLoginInfo.getUserId(), xhLoginInfo.getToken(), emailAddress, verificationCode, password)
                    .enqueue(new XhResponseBaseCallBack<Void>() {
                        @Override
                        protected void processData(Void data) {
                            // The cached login info is updated before dismiss and publish, so a
                            // subscriber that reads the cache on ON_BIND_EMAIL_SUCCESS already
                            // finds the new email.
                            toastFormKey(
                                    XhString.decrypt(new byte[]{}, new byte[]{}));
                            xhLoginInfo.setEmail(emailAddress);
                            XhDataCacheHelper.getInstance().setXhLoginInfo(xhLoginInfo);
                            XHEmailBindDialog.this.dismiss();
                            SDKEventPublisher.getInstance().publish(SDKEventKey.ON_BIND_EMAIL_SUCCESS);
                        }

                        @Override
                        protected void onFail(XhResponseBase<Void> data) {
                            // The base onFail runs first and keeps its own failure handling; the
                            // event is then published for the game.
                            super.onFail(data);
                            SDKEventPublisher.getInstance().publish(SDKEventKey.ON_BIND_EMAIL_FAIL);
                        }
                    });
            // The submit report is sent once all three fields are filled, whether or not the bind
            // succeeds.
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_BIND_EMAIL_SUBMIT);
        });

        translateTextFromIdName(
                XhString.decrypt(new byte[]{}, new byte[]{}),
                XhString.decrypt(new byte[]{}, new byte[]{}));

    }



    /**
     * Any earlier timer is cancelled first, so only one countdown ever drives the button; 60300 ms
     * with 1000 ms ticks starts the label at 60300 / 1000 = 60 and counts down by whole seconds.
     */
    protected void startCountDownTask(TextView countDownText) {
        cancelCountDownTask();
        countDownTimer = new CountDownTimer(60300, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Disabled on every tick, so the button stays unclickable for the whole countdown.
                countDownText.setEnabled(false);
                long second = millisUntilFinished / 1000;
                String content = String.format(
                        XhString.decrypt(new byte[]{}, new byte[]{}), second);
                countDownText.setText(content);
            }

            @Override
            public void onFinish() {
                // Restores the clickable state, the label from LanguageHelper and the idle
                // background.
                countDownText.setEnabled(true);
                String content = LanguageHelper.getInstance().getString(
                        XhString.decrypt(new byte[]{}, new byte[]{}));
                countDownText.setText(content);
                Drawable drawable = ResourcesUtil.getDrawableByName(
                        countDownText.getContext(),
                        XhString.decrypt(new byte[]{}, new byte[]{}));
                countDownText.setBackground(drawable);
            }
        }.start();

        // Runs right after the timer starts and switches the button to its counting background
        // before the first tick has drawn anything.
        Drawable drawable = ResourcesUtil.getDrawableByName(
                countDownText.getContext(),
                XhString.decrypt(new byte[]{}, new byte[]{}));
        countDownText.setBackground(drawable);

    }


    /**
     * cancel alone would stop the ticks and leave the button disabled on its last count; calling
     * onFinish afterwards restores it, and because the field is not cleared, a later call such as
     * from dismiss restores it again.
     */
    protected void cancelCountDownTask() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }

    @Override
    public void dismiss() {
        // Cancelling after dismiss keeps the timer from updating the button once the dialog is
        // closed.
        super.dismiss();
        cancelCountDownTask();
    }

}
