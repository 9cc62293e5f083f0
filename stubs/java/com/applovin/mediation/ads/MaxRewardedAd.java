// Stand-in for the AppLovin MAX SDK's rewarded ad: one per ad unit id; loading answers loaded at
// once, and showing a loaded ad answers displayed, rewarded (one reward) and hidden, in that order,
// through the listener set, all on the calling thread.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public final class MaxRewardedAd {

    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private final String adUnitId;
    private MaxRewardedAdListener listener;
    private MaxAd loadedAd;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Context context) {
        return INSTANCES.computeIfAbsent(adUnitId, MaxRewardedAd::new);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return loadedAd != null;
    }

    public void loadAd() {
        loadedAd = new MaxAd(adUnitId, MaxAdFormat.REWARDED, MaxRewardedAd.class.getSimpleName());
        if (listener != null) {
            listener.onAdLoaded(loadedAd);
        }
    }

    public void showAd(Activity activity) {
        MaxAd ad = loadedAd;
        if (ad == null) {
            if (listener != null) {
                listener.onAdDisplayFailed(new MaxAd(adUnitId, MaxAdFormat.REWARDED, MaxRewardedAd.class.getSimpleName()),
                        new MaxError("ad not ready: " + adUnitId));
            }
            return;
        }
        // A shown ad is spent: the ad unit is no longer ready until it loads again.
        loadedAd = null;
        if (listener != null) {
            listener.onAdDisplayed(ad);
            listener.onUserRewarded(ad, new MaxReward(1));
            listener.onAdHidden(ad);
        }
    }
}
