/*
 * In-memory store for the current game, login and role info, kept in one singleton. setXhLoginInfo
 * also saves the login info to preferences and updates the report uid, and the logout receiver
 * clears it through that same path. processLoginResponse is the common end of every login: it
 * stores the result and shows a loading dialog. It sends registration or login reports at once.
 * After two seconds it tells the game about the login and may show the update, float icon and
 * bind-tips UI.
 */
package xh.sdk.tool;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;

import xh.sdk.base.report.AliReportHelper;
import xh.sdk.base.report.ReportHelper;
import xh.sdk.base.tool.CommonUtils;
import xh.sdk.base.tool.SpHelper;
import xh.sdk.base.tool.ThreadManager;
import xh.sdk.bean.response.XhGameInfo;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.bean.XhRoleInfo;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.common.base.even.SDKEventReceiver;
import xh.sdk.common.base.even.Subscribe;
import xh.sdk.constanst.XhString;
import xh.sdk.dialog.XhGuestTipsDialog;
import xh.sdk.dialog.XhInfoDialog;
import xh.sdk.dialog.XhLoginLoadingDialog;
import xh.sdk.third.XhGooglePayHelper;
import xh.sdk.widget.roundview.ui.RoundView;

/**
 * @desc 数据缓存
 */
public class XhDataCacheHelper {
    public static Object xhObject;
    private XhGameInfo xhGameInfo;
    private XhLoginInfo xhLoginInfo;
    private XhRoleInfo xhRoleInfo;
    /**
     * Starts true, and each completed login sets it back to true.
     */
    private boolean isAutoLogin = true;
    /**
     * On logout it clears the login info through the setter, so the saved copy and the report uid
     * are cleared as well.
     */
    private static final SDKEventReceiver sSdkEventReceiver = new SDKEventReceiver() {
        @Subscribe(event = SDKEventKey.ON_LOGOUT_SUCCESS)
        public void onLogoutSuccess() {
            XhLogger.invoke();
            // clear user data
            XhDataCacheHelper.getInstance().setXhLoginInfo(null);
            RoundView.getInstance().closeRoundView();
        }
    };

    /**
     * Does nothing unless the login response asks for an update; isForceUpdate only decides what
     * the cancel button does.
     */
    private void forceUpdate(final Activity context, XhLoginInfo xhLoginInfo) {
        boolean isUpdate = xhLoginInfo.isUpdate();
        final boolean isForceUpdate = xhLoginInfo.isForceUpdate();
        if (isUpdate) {
            final String url = xhLoginInfo.getUrl();
            final XhInfoDialog dialog = new XhInfoDialog(context);
            dialog.getContentTv().setText(xhLoginInfo.getContent());
            dialog.getCancelBtn().setOnClickListener(v -> {
                // For a forced update, cancelling publishes ON_EXIT_SUCCESS instead of letting the
                // user keep playing.
                if (isForceUpdate) {
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_EXIT_SUCCESS);
                } else {
                    dialog.dismiss();
                }
            });
            // The confirm button opens the update URL and leaves the dialog showing.
            dialog.getSureBtn().setOnClickListener(v -> {
                Uri uri = Uri.parse(url);
                context.startActivity(new Intent(
                        XhString.decrypt(new byte[]{}, new byte[]{}), uri));
            });
            // With cancel disabled, only the two buttons can close the dialog, so a forced update
            // can't be skipped with the back key.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    private XhDataCacheHelper() {
    }

    /**
     * process login
     *
     * @param context
     * @param xhLoginInfo
     */
    public void processLoginResponse(final Activity context,
                                     final XhLoginInfo xhLoginInfo,
                                     final String loginType) {
        XhLogger.invoke();
        // Stored before anything else, so the field read after the delayed block is scheduled
        // already holds this response.
        setXhLoginInfo(xhLoginInfo);
        // loading dialog
        final XhLoginLoadingDialog dialog = new XhLoginLoadingDialog(context, loginType);
        dialog.show();
        // Runs 2000 ms later on the UI thread. If the loading dialog was already dismissed, login
        // success is never published and none of the follow-up UI appears.
        ThreadManager.getInstance().runOnUiThreadDelayed(() -> {
            boolean isShowing = dialog.isShowing();
            if (isShowing) {
                XhDataCacheHelper.getInstance().setAutoLogin(true);
                dialog.dismiss();
                // notify login result to game
                SDKEventPublisher.getInstance().publish(
                        SDKEventKey.ON_LOGIN_SUCCESS, xhLoginInfo.getUserInfo());
                // is to request update
                forceUpdate(context, xhLoginInfo);
                // show float icon
                if (XhDataCacheHelper.getInstance().getXhGameInfo().isShowFloat()) {
                    RoundView.getInstance().showRoundView(context);
                }
                // whether show bind dialog
                boolean isShowTips = !SpHelper.getInstance().getBooleanValue(
                        XhString.decrypt(new byte[]{}, new byte[]{}));
                if (xhLoginInfo.isOpenBindWin() && isShowTips) {
                    // show bind tips dialog
                    XhLogger.invoke();
                    final XhGuestTipsDialog bindDialog = new XhGuestTipsDialog(context);
                    bindDialog.show();

                }
            }
        }, 2000);
        // New accounts are reported as registrations; returning ones instead query purchase
        // history and report records with the value 1.
        if (this.xhLoginInfo.isReg()) {
            AliReportHelper.getInstance().eventReport(
                    AliReportHelper.AliEventName.SDK_REG);
            ReportHelper.getInstance().report(context, ReportHelper.EventName.REGISTRATION);
        } else {
            XhGooglePayHelper.getInstance().queryHistory(context);
            XhGooglePayHelper.getInstance().reportRecord(context, 1);
        }
        // The login report runs for both new and returning accounts, with the user id as its only
        // parameter.
        ReportHelper.getInstance().report(context, ReportHelper.EventName.LOGIN,
                new HashMap<String, Object>() {
                    {
                        put(XhString.decrypt(new byte[]{}, new byte[]{}), xhLoginInfo.getUserId());
                    }
                });
        AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.SDK_LOGIN);
    }

    public boolean isAutoLogin() {
        return isAutoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        isAutoLogin = autoLogin;
    }

    private static class InnerHolder {
        private static final XhDataCacheHelper sInstance = new XhDataCacheHelper();
    }

    public static XhDataCacheHelper getInstance() {
        return InnerHolder.sInstance;
    }

    public XhGameInfo getXhGameInfo() {
        return xhGameInfo;
    }

    public void setXhGameInfo(XhGameInfo xhGameInfo) {
        this.xhGameInfo = xhGameInfo;
    }

    public XhLoginInfo getXhLoginInfo() {
        return xhLoginInfo;
    }

    /**
     * Also writes the serialized value to preferences, even when it is null, so a logout replaces
     * the saved user.
     */
    public void setXhLoginInfo(XhLoginInfo xhLoginInfo) {
        this.xhLoginInfo = xhLoginInfo;
        // store user info
        String json = CommonUtils.sGson.toJson(xhLoginInfo);
        SpHelper.getInstance().saveUserInfo(json);
        if (xhLoginInfo == null) {
            // A null login resets the report uid to an empty string, so later reports carry no
            // user id.
            ReportHelper.getInstance().setUid("");
        } else {
            ReportHelper.getInstance().setUid(xhLoginInfo.getUserId());
        }
    }

    public XhRoleInfo getXhRoleInfo() {
        return xhRoleInfo;
    }

    public void setXhRoleInfo(XhRoleInfo xhRoleInfo) {
        this.xhRoleInfo = xhRoleInfo;
    }
}
