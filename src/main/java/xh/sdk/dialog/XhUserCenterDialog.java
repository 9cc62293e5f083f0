/*
 * Builds the bottom-sheet account center for a logged-in user. It shows the email, or the account
 * name when there is none, and wires a password/email button, five social-login rows, account
 * deletion and logout. Most actions close this dialog, open another dialog or call a helper, and
 * report a UI event through AliReportHelper. initBindStatus uses the game's enabled list and the
 * user's linked list to decide whether each row shows and whether a tap binds or prompts an
 * unbind. setUnbindOnclick sends the unbind request and, on success, removes the type code from
 * the cached login info.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.report.AliReportHelper;
import xh.sdk.base.tool.LanguageHelper;
import xh.sdk.base.tool.ResourcesUtil;
import xh.sdk.base.tool.ToastUtil;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.constanst.XhConstants;
import xh.sdk.constanst.XhString;
import xh.sdk.third.XhFacebookHelper;
import xh.sdk.third.XhGoogleHelper;
import xh.sdk.third.XhLineHelper;
import xh.sdk.third.XhNaverHelper;
import xh.sdk.third.XhTwitterHelper;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

/**
 * 用户中心
 */
public class XhUserCenterDialog extends XhBaseDialog {
    public XhUserCenterDialog(Activity activity, XhLoginInfo loginInfo) {
        // The base dialog gets a resource name here, and every findViewByIdName call below looks
        // views up by name, so this call must come first.
        super(activity, XhString.decrypt(new byte[]{}, new byte[]{}));

        TextView emailView = findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));
        String textEmail;
        String email = loginInfo.getEmail();
        // With no email the account name is shown instead and the label is set from a different
        // key. For example, an email of null or "" falls through to getAccount().
        if (TextUtils.isEmpty(email)) {
            textEmail = loginInfo.getAccount();
            translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        } else {
            textEmail = email;
            translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        }
        emailView.setText(textEmail);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(ResourcesUtil.getStyleId(mActivity, XhString.decrypt(new byte[]{}, new byte[]{})));
            // In landscape the sheet is 70% of the screen width, so a 2400 px wide display gives
            // (int)(2400 * 0.7) = 1680 px. Portrait fills the width, and the height wraps its
            // content in both cases.
            if (Configuration.ORIENTATION_LANDSCAPE == activity.getResources().getConfiguration().orientation) {
                DisplayMetrics dm = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(dm);
                window.setLayout((int) (dm.widthPixels * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        // The game's enabled social types are read once from the cache and passed to every
        // initBindStatus call below.
        List<Integer> gameSnsList = XhDataCacheHelper.getInstance().getXhGameInfo().getSnsList();
        //修改密码
        findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{})).setOnClickListener(v -> {
            // The email is read from the cache at tap time, not from the constructor's loginInfo,
            // so a binding made after the dialog opened is taken into account.
            String currentEmail = XhDataCacheHelper.getInstance().getXhLoginInfo().getEmail();
            //如果没有绑定邮箱 显示绑定页面
            if (TextUtils.isEmpty(currentEmail)) {
                XHEmailBindDialog emailBindDialog = new XHEmailBindDialog(mActivity);
                emailBindDialog.setOnDismissListener(dialog -> {
                    if (!TextUtils.isEmpty(currentEmail)) {
                        emailView.setText(currentEmail);
                        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
                    }
                });
                emailBindDialog.show();
                AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_BIND_EMAIL);

                dismiss();

            } else {
                new XhChangePasswordDialog(activity, email, false).show();
                AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_PASSWORD_MOD);
            }
        });
        // The user's linked types come from the passed-in loginInfo, while initBindStatus hands
        // the cached login info to the unbind handler.
        List<Integer> userSnsList = loginInfo.getSnsList();

        // Google
        initBindStatus(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}), XhConstants.SnsType.GOOGLE, gameSnsList, userSnsList, v -> {
            // This listener stays only while the user has no Google link, because initBindStatus
            // replaces it with the unbind prompt for linked types. The dialog closes before the
            // helper's bind flow starts.
            dismiss();
            XhGoogleHelper.getInstance().bind(activity);
            // The double-brace HashMap is an anonymous subclass holding one entry, which is the
            // type's description under a key.
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_BIND_OTHER, new HashMap<String, String>() {{
                put(XhString.decrypt(new byte[]{}, new byte[]{}), XhConstants.SnsType.GOOGLE.getDesc());
            }});
        });
        // Facebook
        initBindStatus(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}), XhConstants.SnsType.FACE_BOOK, gameSnsList, userSnsList, v -> {
            // The Facebook row follows the same pattern as Google: close, start the helper's bind,
            // then report the type.
            dismiss();
            XhFacebookHelper.getInstance().bind(activity);
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_BIND_OTHER, new HashMap<String, String>() {{
                put(XhString.decrypt(new byte[]{}, new byte[]{}), XhConstants.SnsType.FACE_BOOK.getDesc());
            }});
        });
        // Twitter
        initBindStatus(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}), XhConstants.SnsType.TWITTER, gameSnsList, userSnsList, v -> {
            dismiss();
            XhTwitterHelper.getInstance().bind(activity);
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_BIND_OTHER, new HashMap<String, String>() {{
                put(XhString.decrypt(new byte[]{}, new byte[]{}), XhConstants.SnsType.TWITTER.getDesc());
            }});
        });
        // LINE
        initBindStatus(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}), XhConstants.SnsType.LINE, gameSnsList, userSnsList, v -> {
            dismiss();
            XhLineHelper.getInstance().bind(activity);
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_BIND_OTHER, new HashMap<String, String>() {{
                put(XhString.decrypt(new byte[]{}, new byte[]{}), XhConstants.SnsType.LINE.getDesc());
            }});
        });
        // NAVER
        initBindStatus(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}), XhConstants.SnsType.NAVER, gameSnsList, userSnsList, v -> {
            dismiss();
            XhNaverHelper.getInstance().bind(activity);
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_BIND_OTHER, new HashMap<String, String>() {{
                put(XhString.decrypt(new byte[]{}, new byte[]{}), XhConstants.SnsType.NAVER.getDesc());
            }});
        });
        // 注销账户
        findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{})).setOnClickListener(v -> {
            XhLogger.invoke();
            dismiss();
            // The delete-account dialog replaces this one, and this dialog is closed first.
            new XhDeleteAccountDialog(activity).show();
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_ACCOUNT_CANCEL);
        });
        // This only sets a label's text from a language key and attaches no handler.
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        //登出
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}))
                .setOnClickListener(v -> {
                    XhLogger.invoke();
                    dismiss();
                    // Logout is only signalled to SDKEventPublisher subscribers, and this dialog
                    // clears no login state itself.
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_LOGOUT_SUCCESS);
                    AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_LOGOUT);
                });

        // Both the back key and a tap outside the sheet close the dialog.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_USER_CENTER);
    }

    /**
     * The row is shown only if the game enables the type, and a linked type swaps the bind
     * listener for the unbind prompt. The status text is set either way and the status view is
     * returned.
     */
    private TextView initBindStatus(String viewId, String statusId, XhConstants.SnsType type, List<Integer> gameSnsList, List<Integer> userSnsList, View.OnClickListener listener) {
        XhLoginInfo loginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();

        TextView statusView;
        View bindView = findViewByIdName(viewId);
        // Example: if gameSnsList holds only Google's code and the type is NAVER, the row is set
        // to GONE but its status text is still filled in below.
        if (gameSnsList.contains(type.getTypeCode())) {
            bindView.setOnClickListener(listener);
        } else {
            bindView.setVisibility(View.GONE);
        }
        if (userSnsList.contains(type.getTypeCode())) {
            statusView = translateTextFromIdName(statusId, XhString.decrypt(new byte[]{}, new byte[]{}));
            setUnbindOnclick(type, loginInfo, bindView);

        } else {

            // An unlinked type shows a localized prefix, a space, then the type description.
            statusView = setTextFromIdName(statusId, LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{})) + " " + type.getDesc());
        }
        return statusView;
    }

    /**
     * The confirmation dialog's message key depends on the type, and confirming sends the unbind
     * request for loginInfo's user and token.
     */
    private void setUnbindOnclick(XhConstants.SnsType bindType, XhLoginInfo loginInfo, View view) {

        view.setOnClickListener(v -> {
            XhInfoDialog dialog = new XhInfoDialog(mActivity);
            // Both stay empty for any type the switch does not list, which leaves the dialog
            // content blank.
            String message = "";
            String messageKey = "";
            switch (bindType) {
                case FACE_BOOK:
                    messageKey = XhString.decrypt(new byte[]{}, new byte[]{});
                    break;
                case TWITTER:
                    messageKey = XhString.decrypt(new byte[]{}, new byte[]{});
                    break;
                case GOOGLE:
                    messageKey = XhString.decrypt(new byte[]{}, new byte[]{});
                    break;
                case LINE:
                    messageKey = XhString.decrypt(new byte[]{}, new byte[]{});
                    break;
                case NAVER:
                    messageKey = XhString.decrypt(new byte[]{}, new byte[]{});
                    break;

            }
            // An empty key skips the language lookup, so the text is simply "".
            if (!TextUtils.isEmpty(messageKey)) {
                message = LanguageHelper.getInstance().getString(messageKey);
            }

            dialog.getContentTv().setText(message);
            dialog.getCancelBtn().setOnClickListener(v1 -> dialog.dismiss());
            // The request is enqueued asynchronously and both dialogs close right away, without
            // waiting for the response.
            dialog.getSureBtn().setOnClickListener(v1 -> {
                //解绑
                XhRetrofitHelper.getInstance().service().unBindSns(bindType.getTypeCode(), loginInfo.getUserId(), loginInfo.getToken())
                        .enqueue(new XhResponseBaseCallBack<Void>() {
                            @Override
                            protected void processData(Void data) {
                                // This runs only on a successful response, and the user is told
                                // with a toast.
                                XhLogger.d(bindType.getDesc() + XhString.decrypt(new byte[]{}, new byte[]{}));
                                ToastUtil.showResStr(XhString.decrypt(new byte[]{}, new byte[]{}));
                                Integer typeCode = bindType.getTypeCode();
                                List<Integer> snsList = loginInfo.getSnsList();
                                // A login info without a list is left unchanged.
                                if (snsList != null) {
                                    // typeCode is a boxed Integer, so List.remove(Object) removes
                                    // the value, not an index. For example, a code of 3 turns [1,
                                    // 3] into [1].
                                    snsList.remove(typeCode);
                                }

                            }
                        });
                // The confirmation closes first, then the user center, and a reopened user center
                // reads the updated cached list.
                dialog.dismiss();
                dismiss();

            });
            dialog.show();

        });
    }


}
