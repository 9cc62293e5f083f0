/*
 * Shows a login-progress dialog that names the account being logged in, falling back to translated
 * placeholder text when no name is known. Its change-user link turns auto-login off and starts a
 * fresh login dialog.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.constanst.XhString;
import xh.sdk.tool.XhDataCacheHelper;

public class XhLoginLoadingDialog extends XhBaseDialog {
    public XhLoginLoadingDialog(Activity activity, String account) {
        super(activity, XhString.decrypt(new byte[]{}, new byte[]{}));
        String email = XhDataCacheHelper.getInstance().getXhLoginInfo().getEmail();
        // The cached email wins over the passed account. With an empty email and account "abc",
        // "abc" is shown. When both are empty, the translated fallback is used.
        account = TextUtils.isEmpty(email) ? account : email;
        if (!TextUtils.isEmpty(account)) {
            setTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), account);
        } else {
            translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        }
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        TextView tv_change_user = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        tv_change_user.setOnClickListener(v -> {
            // Auto-login must be off before XhLoginDialog is built. Otherwise its initData would
            // repeat the token login instead of showing the login form.
            XhDataCacheHelper.getInstance().setAutoLogin(false);
            new XhLoginDialog(activity);
            dismiss();
        });
    }
}
