// Stand-in for the AppLovin MAX SDK's waterfall info: the stand-in has a single step, the ad unit
// the caller loaded, which is what toString() reports.
package com.applovin.mediation;

public final class MaxAdWaterfallInfo {

    private final String adUnitId;

    MaxAdWaterfallInfo(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public String toString() {
        return "MaxAdWaterfallInfo{adUnitId=" + adUnitId + "}";
    }
}
