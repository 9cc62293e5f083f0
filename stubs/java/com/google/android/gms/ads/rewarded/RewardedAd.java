// Stand-in for Google Mobile Ads' rewarded ad: loading answers a loaded ad for the caller's ad unit
// at once; showing it answers shown, impression, reward (one reward), paid value (nothing earned)
// and dismissed, in that order, on the calling thread; a second show answers failed to show.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;

public final class RewardedAd {

    private final String adUnitId;
    private final RewardItem rewardItem = new RewardItem(1, "");
    private final ResponseInfo responseInfo = new ResponseInfo(RewardedAd.class.getName());
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;
    private boolean shown;

    private RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Google Mobile Ads loads over the network and may later call onAdFailedToLoad. This stub
     * instead calls onAdLoaded at once, on the calling thread, and never fails.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
        if (loadCallback != null) {
            loadCallback.onAdLoaded(new RewardedAd(adUnitId));
        }
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    public void setOnPaidEventListener(OnPaidEventListener onPaidEventListener) {
        this.onPaidEventListener = onPaidEventListener;
    }

    public void show(Activity activity, OnUserEarnedRewardListener onUserEarnedRewardListener) {
        FullScreenContentCallback callback = fullScreenContentCallback;
        if (shown) {
            if (callback != null) {
                callback.onAdFailedToShowFullScreenContent(new AdError("ad already shown: " + adUnitId));
            }
            return;
        }
        shown = true;
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
        if (onUserEarnedRewardListener != null) {
            onUserEarnedRewardListener.onUserEarnedReward(rewardItem);
        }
        if (onPaidEventListener != null) {
            // The stub always reports a fixed zero value, where a real ad reports what it earned.
            onPaidEventListener.onPaidEvent(new AdValue(0, 0L));
        }
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }

    public RewardItem getRewardItem() {
        return rewardItem;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
