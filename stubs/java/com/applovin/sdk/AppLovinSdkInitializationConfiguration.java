// Stand-in for the AppLovin MAX SDK's init configuration: a builder taking the app key and the
// mediation provider; the SDK stand-in initialises the same whatever it holds.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdkInitializationConfiguration {

    private AppLovinSdkInitializationConfiguration() {
    }

    public static Builder builder(String sdkKey, Context context) {
        return new Builder();
    }

    public static final class Builder {

        private Builder() {
        }

        public Builder setMediationProvider(String mediationProvider) {
            return this;
        }

        public AppLovinSdkInitializationConfiguration build() {
            return new AppLovinSdkInitializationConfiguration();
        }
    }
}
