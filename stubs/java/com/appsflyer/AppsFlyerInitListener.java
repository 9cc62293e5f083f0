// Stand-in type for the listener the AppsFlyer SDK's init takes: the callers pass none, so it has
// no callbacks.
package com.appsflyer;

public interface AppsFlyerInitListener {
}
