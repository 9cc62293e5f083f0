/*
 * Forwards events to Firebase Analytics. report prefixes the event name, copies every param into a
 * Bundle as a string, and logs the event through FirebaseAnalytics.getInstance. init only writes a
 * log line and does no setup.
 */
package xh.sdk.base.report;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

import xh.sdk.base.XhString;
import xh.sdk.common.base.XhLogger;

class FirebaseReport {
    public void init(Context context) {
        XhLogger.invoke();
    }

    public void report(Context context, String eventName, Map<String, Object> params) {
        XhLogger.invoke();
        Bundle bundle = new Bundle();
        eventName = XhString.decrypt("", "") + eventName;
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Numbers lose their type here, and a null value becomes the text "null".
            bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);

        XhLogger.d(XhString.decrypt("", ""));
    }

}
