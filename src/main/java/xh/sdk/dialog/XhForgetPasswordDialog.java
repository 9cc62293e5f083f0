/*
 * Runs the first step of the forgotten-password flow. It reads an email, asks the server for a
 * forget-password code for it, and on success replaces itself with XhChangePasswordDialog, where
 * the code and new password are entered. The back control dismisses and reopens the login dialog.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.report.AliReportHelper;
import xh.sdk.constanst.XhConstants;
import xh.sdk.constanst.XhString;
import xh.sdk.tool.XhRetrofitHelper;

/**
 * @Description 忘记密码
 */
public class XhForgetPasswordDialog extends XhBaseDialog {

    public XhForgetPasswordDialog(Activity activity) {
        super(activity, XhString.decrypt(new byte[]{}, new byte[]{}));
        findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{})).setOnClickListener(v -> {
            dismiss();
            new XhLoginDialog(activity);
        });
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        EditText etEmail = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        Button sendBtn = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));

        sendBtn.setOnClickListener(v -> {
            String email = etEmail.getText().toString();
            // Only emptiness is checked here, so any non-empty text is sent to the server as the
            // email.
            if (TextUtils.isEmpty(email)) {
                toastFormKey(XhString.decrypt(new byte[]{}, new byte[]{}));
            } else {
                XhRetrofitHelper.getInstance().service().code("", "", email, XhConstants.EmailCodeType.FORGET_PASSWORD.getTypeCode()).enqueue(new XhResponseBaseCallBack<Void>() {
                    @Override
                    protected void processData(Void bean) {
                        // This dialog is dismissed before the next one is shown, so only one step
                        // of the flow is on screen at a time.
                        dismiss();
                        // The email is handed over so the next dialog resends codes to the same
                        // address; true starts its countdown at once, since a code was just sent.
                        new XhChangePasswordDialog(activity, email, true).show();
                        AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_PASSWORD_FORGET_CODE);
                    }
                });
            }
        });
    }
}
