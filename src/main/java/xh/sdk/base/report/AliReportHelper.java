/*
 * Lazily held singleton that takes named reporting events with optional string parameters and only
 * writes them to the debug log.
 */
package xh.sdk.base.report;

import java.util.Map;

import xh.sdk.common.base.XhLogger;

/**
 * 联运统计：事件和参数写入日志
 */
public class AliReportHelper {

    /**
     * Names of events from SDK flows and UI screens; the enum constant's own name is what gets
     * logged.
     */
    public enum AliEventName {
        SDK_REG,
        SDK_LOGIN,
        SDK_PAY,
        SDK_PAY_GOOGLE,
        SDK_BUDAN,
        UI_REG,
        UI_REG_CODE,
        UI_REG_SUBMIT,
        UI_LOGIN_SUBMIT,
        UI_LOGIN_GUEST,
        UI_LOGIN_OTHER,
        UI_LOGOUT,
        UI_USER_CENTER,
        UI_BIND_EMAIL,
        UI_BIND_EMAIL_CODE,
        UI_BIND_EMAIL_SUBMIT,
        UI_BIND_OTHER,
        UI_PASSWORD_FORGET,
        UI_PASSWORD_FORGET_CODE,
        UI_PASSWORD_FORGET_SUBMIT,
        UI_PASSWORD_MOD,
        UI_ACCOUNT_CANCEL,
        UI_ACCOUNT_CANCEL_SUBMIT
    }

    private AliReportHelper() {
    }

    /**
     * The holder class delays creating the instance until getInstance is first called, and class
     * initialization runs that creation once.
     */
    private static class InnerHolder {
        private static final AliReportHelper sInstance = new AliReportHelper();
    }

    public static AliReportHelper getInstance() {
        return InnerHolder.sInstance;
    }

    /**
     * Passes null params, which the log line prints as the text null.
     */
    public void eventReport(AliEventName eventName) {
        eventReport(eventName, null);
    }

    public void eventReport(AliEventName eventName, Map<String, String> params) {
        XhLogger.d(eventName + " " + params);
    }
}
