/*
 * Routes rewarded-ad requests to one of two ad backends, MAX or Mobile Ads, once the UMP consent
 * step allows ads. init runs initUmp, which gathers consent on its first call and then posts a
 * task to the UI thread after 2000 ms. That task records the platform, creates and initializes the
 * matching backend if it does not exist yet, and sets the backend's ad unit id. loadRewardedAd and
 * showRewardedAd(Activity) depend on that recorded platform and only log when it or the backend is
 * missing. The other show overload and showDebug take the platform from an argument or from cached
 * game info instead.
 */
package xh.sdk.common;

import android.app.Activity;

import com.google.android.ump.FormError;

import xh.sdk.ad.XhMaxAd;
import xh.sdk.ad.XhMobileAds;
import xh.sdk.base.tool.ThreadManager;
import xh.sdk.bean.response.XhGameInfo;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.tool.XhGoogleMobileAdsConsentManager;
import xh.sdk.constanst.XhConstants;
import xh.sdk.tool.XhDataCacheHelper;

public class XhAdCommon {

    /**
     * The backends are created lazily inside init's deferred task and reused on later init calls,
     * so each stays null until that task has run for its platform.
     */
    private XhMaxAd mMaxAd;
    private XhMobileAds mMobileAds;

    /**
     * Becomes true once consent gathering has been started, so later initUmp calls skip the
     * consent form.
     */
    private boolean isInitUmp;
    /**
     * The platform set by the most recent deferred init task; while it is null, loadRewardedAd and
     * showRewardedAd(Activity) return early.
     */
    private XhConstants.XhAdPlatform mUserPlatform;

    private XhAdCommon() {}

    /**
     * The JVM creates sInstance on the first getInstance call, and class initialization makes that
     * creation thread-safe.
     */
    private static class InnerHolder {

        public static final XhAdCommon sInstance = new XhAdCommon();
    }

    public static XhAdCommon getInstance() {
        return InnerHolder.sInstance;
    }

    /**
     * Nothing happens if consent does not allow ads. A second call with the other platform
     * switches mUserPlatform but keeps any backend already built. A second call with the same
     * platform reuses the backend and only updates its ad unit id.
     */
    public void init(Activity activity, final XhConstants.XhAdPlatform platform, final String adUnitId) {
        XhLogger.invoke();
        initUmp(activity, () -> {
            mUserPlatform = platform;
            switch (platform) {
                case MAX:
                    XhLogger.d("user max");
                    if (mMaxAd == null) {
                        mMaxAd = new XhMaxAd();
                        mMaxAd.init(activity);
                    }
                    mMaxAd.setAdUnitId(adUnitId);
                    break;
                case MOBILE_ADS:
                    XhLogger.d("user MobileAds");
                    if (mMobileAds == null) {
                        mMobileAds = new XhMobileAds();
                        mMobileAds.init(activity);
                    }
                    mMobileAds.setAdUnitId(adUnitId);
                    break;
                default:
                    XhLogger.e("XhAdCommon unknown platform : " + platform);
                    break;
            }
        });

    }

    /**
     * The load goes to whichever backend mUserPlatform names, so it does nothing until init's
     * delayed task has completed.
     */
    public void loadRewardedAd(Activity activity) {
        XhLogger.invoke();
        if (mUserPlatform == null) {
            XhLogger.e("XhAdCommon platform not set yet");
            return;
        }
        switch (mUserPlatform) {
            case MAX:
                XhLogger.invoke();
                if (mMaxAd == null) {
                    XhLogger.e("XhAdCommon mMaxAd is null ");
                    return;
                }
                mMaxAd.loadRewarded(activity);
                break;
            case MOBILE_ADS:
                XhLogger.invoke();
                if (mMobileAds == null) {
                    XhLogger.e("XhAdCommon mMobileAds is null ");
                    return;
                }
                mMobileAds.loadRewarded(activity);
                break;
            default:
                XhLogger.e("XhAdCommon unknown platform : " + mUserPlatform);
                break;
        }
    }

    public void showRewardedAd(Activity activity) {
        XhLogger.invoke();
        if (mUserPlatform == null) {
            XhLogger.e("XhAdCommon platform not set yet");
            return;
        }
        switch (mUserPlatform) {
            case MAX:
                XhLogger.invoke();
                if (mMaxAd == null) {
                    XhLogger.e("XhAdCommon mMaxAd is null ");
                    return;
                }
                mMaxAd.showRewarded(activity);
                break;
            case MOBILE_ADS:
                XhLogger.invoke();
                if (mMobileAds == null) {
                    XhLogger.e("XhAdCommon mMobileAds is null ");
                    return;
                }
                mMobileAds.showRewarded(activity);
                break;
            default:
                break;
        }
    }

    /**
     * Ignores mUserPlatform, so it can show from a backend other than the current one if both were
     * created; a null platform makes the switch throw NullPointerException.
     */
    public void showRewardedAd(Activity activity, XhConstants.XhAdPlatform platform) {
        XhLogger.invoke();
        switch (platform) {
            case MAX:
                XhLogger.invoke();
                if (mMaxAd == null) {
                    XhLogger.e("XhAdCommon mMaxAd is null ");
                    return;
                }
                mMaxAd.showRewarded(activity);
                break;
            case MOBILE_ADS:
                XhLogger.invoke();
                if (mMobileAds == null) {
                    XhLogger.e("XhAdCommon mMobileAds is null ");
                    return;
                }
                mMobileAds.showRewarded(activity);
                break;
            default:
                break;
        }
    }

    /**
     * The platform comes from the cached game info's ad master, not from mUserPlatform.
     */
    public void showDebug(Activity activity) {
        final XhGameInfo xhGameInfo = XhDataCacheHelper.getInstance().getXhGameInfo();
        if (xhGameInfo == null) {
            XhLogger.e("XhAdCommon xhGameInfo is null ");
            return;
        }
        switch (xhGameInfo.getAdMaster()) {
            case MAX:
                XhLogger.invoke();
                if (mMaxAd == null) {
                    XhLogger.e("XhAdCommon mMaxAd is null ");
                    return;
                }
                mMaxAd.showDebug(activity);
                break;
            case MOBILE_ADS:
                XhLogger.invoke();
                if (mMobileAds == null) {
                    XhLogger.e("XhAdCommon mMobileAds is null ");
                    return;
                }
                mMobileAds.showDebug(activity);
                break;
            default:
                break;
        }
    }

    /**
     * The runnable runs only when canRequestAds is true, and always with a 2000 ms delay on the UI
     * thread. A consent error is only logged and does not skip the canRequestAds check.
     */
    private void initUmp(Activity activity, Runnable runnable) {
        XhLogger.invoke();
        final XhGoogleMobileAdsConsentManager googleMobileAdsConsentManager = XhGoogleMobileAdsConsentManager.getInstance(activity);
        if (!isInitUmp) {
            googleMobileAdsConsentManager.gatherConsent(activity, (FormError consentError) -> {
                if (consentError != null) {
                    // Consent not obtained in current session.
                    XhLogger.d(String.format("ump error %s: %s", consentError.getErrorCode(), consentError.getMessage()));
                }

                // Ads are set up only where the consent allows them
                if (googleMobileAdsConsentManager.canRequestAds()) {
                    ThreadManager.getInstance().runOnUiThreadDelayed(runnable, 2000);
                }

                googleMobileAdsConsentManager.isPrivacyOptionsRequired();
            });
        } else if (googleMobileAdsConsentManager.canRequestAds()) {
            ThreadManager.getInstance().runOnUiThreadDelayed(runnable, 2000);
        }
        // The flag is set right after gathering starts, not inside its callback, so a second call
        // before the callback arrives takes the else branch.
        isInitUmp = true;

    }

}
