// Stand-in for the Facebook SDK's AppEventsLogger: keeps each event (name and parameters) it is
// given in memory; logging always succeeds.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppEventsLogger {

    private final List<Map.Entry<String, Bundle>> events = new ArrayList<>();

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        events.add(new AbstractMap.SimpleImmutableEntry<>(eventName, parameters));
    }
}
