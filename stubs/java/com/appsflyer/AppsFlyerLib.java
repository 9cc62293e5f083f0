// Stand-in for the AppsFlyer SDK's AppsFlyerLib: one instance per process that keeps in memory the
// settings, customer user id and events it is given; sending an event answers success at once.
package com.appsflyer;

import android.content.Context;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AppsFlyerLib {

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private final List<Map.Entry<String, Map<String, Object>>> events = new ArrayList<>();
    private boolean debugLog;
    private String devKey;
    private AppsFlyerInitListener initListener;
    private boolean tcfDataCollection;
    private String customerUserId;
    private boolean started;

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public synchronized void setDebugLog(boolean debugLog) {
        this.debugLog = debugLog;
    }

    public synchronized void init(String devKey, AppsFlyerInitListener listener, Context context) {
        this.devKey = devKey;
        this.initListener = listener;
    }

    public synchronized void enableTCFDataCollection(boolean enable) {
        this.tcfDataCollection = enable;
    }

    public synchronized void setCustomerUserId(String customerUserId) {
        this.customerUserId = customerUserId;
    }

    public synchronized void start(Context context) {
        started = true;
    }

    /**
     * Nothing is sent here. The stub calls onSuccess at once on the calling thread, where the
     * AppsFlyer SDK sends the event and may call onError instead.
     */
    public void logEvent(Context context, String eventName, Map<String, Object> eventValues,
                         AppsFlyerRequestListener listener) {
        synchronized (this) {
            events.add(new AbstractMap.SimpleImmutableEntry<>(eventName,
                    eventValues == null ? null : new HashMap<>(eventValues)));
        }
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
