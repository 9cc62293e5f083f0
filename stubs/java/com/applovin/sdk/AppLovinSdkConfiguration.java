// Stand-in for the AppLovin MAX SDK's configuration handed to the init listener: the callers read
// nothing from it, so it holds nothing.
package com.applovin.sdk;

public final class AppLovinSdkConfiguration {

    AppLovinSdkConfiguration() {
    }
}
