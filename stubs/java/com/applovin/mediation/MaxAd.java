// Stand-in for the AppLovin MAX SDK's served ad: its ad unit id is the one the caller loaded, its
// network is the stand-in that served it, and it earned nothing (revenue 0, no creative, no placement).
package com.applovin.mediation;

public final class MaxAd {

    private final String adUnitId;
    private final MaxAdFormat format;
    private final String networkName;

    public MaxAd(String adUnitId, MaxAdFormat format, String networkName) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.networkName = networkName;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getNetworkPlacement() {
        return adUnitId;
    }

    public String getCreativeId() {
        return "";
    }

    public String getPlacement() {
        return null;
    }

    public double getRevenue() {
        return 0;
    }

    public String getRevenuePrecision() {
        return "";
    }

    public MaxAdWaterfallInfo getWaterfall() {
        return new MaxAdWaterfallInfo(adUnitId);
    }
}
