/*
 * Singleton that fans each report out to three back ends, Firebase, Facebook and AppsFlyer, which
 * are created with the helper and set up by init. Events travel as a parameter map whose
 * EVENT_NAME entry names the event. The two typed overloads fill that entry and pass through to
 * the map version. init should run before any report so each back end is ready.
 */
package xh.sdk.base.report;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import xh.sdk.common.base.XhLogger;

/**
 * 事件上报：把事件交给 Firebase、AppsFlyer 和 Facebook
 */
public class ReportHelper {
    /**
     * 参数中事件名称的 key
     */
    public static final String EVENT_NAME = "event_name";

    /**
     * Maps each event to the lower-case name sent to the back ends, for example PURCHASE becomes
     * purchase.
     */
    public enum EventName {
        PURCHASE("purchase"),
        CHECKOUT("checkout"),
        CANCELED_PURCHASE("canceled_purchase"),
        REGISTRATION("registration"),
        LOGIN("login");

        private final String name;

        EventName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private final FirebaseReport mFirebaseReport = new FirebaseReport();
    private final AppsflyerReport mAppsflyerReport = new AppsflyerReport();
    private final FacebookReport mFacebookReport = new FacebookReport();

    private ReportHelper() {
    }

    private static class InnerHolder {
        private static final ReportHelper sInstance = new ReportHelper();
    }

    public static ReportHelper getInstance() {
        return InnerHolder.sInstance;
    }

    public void init(Context context) {
        XhLogger.invoke();
        mFirebaseReport.init(context);
        mAppsflyerReport.init(context);
        mFacebookReport.init(context);
    }

    /**
     * Only AppsFlyer receives the user id.
     */
    public void setUid(String uid) {
        mAppsflyerReport.setUserId(uid);
    }

    public void report(Context context, EventName eventName) {
        report(context, eventName, new HashMap<>());
    }

    /**
     * Writes into the caller's map, so that map keeps the event_name entry afterwards; an
     * immutable map here throws UnsupportedOperationException.
     */
    public void report(Context context, EventName eventName, Map<String, Object> params) {
        params.put(EVENT_NAME, eventName.getName());
        report(context, params);
    }

    /**
     * 上报事件，事件名称在参数的 {@link #EVENT_NAME} 中
     */
    public void report(Context context, Map<String, Object> params) {
        XhLogger.invoke();
        // The copy lets the name be removed without touching the caller's map, so every back end
        // sees the same values without it; if the key is absent, String.valueOf turns null into
        // the text null as the event name.
        Map<String, Object> values = new HashMap<>(params);
        String eventName = String.valueOf(values.remove(EVENT_NAME));
        mFirebaseReport.report(context, eventName, values);
        mFacebookReport.report(context, eventName, values);
        // AppsFlyer adds its own params to the map, so it goes last
        mAppsflyerReport.report(context, eventName, values);
    }
}
