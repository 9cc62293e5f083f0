/*
 * Wraps one ConsentInformation from Google's User Messaging Platform behind a lazily created
 * singleton. gatherConsent first refreshes the consent status, then loads and shows the form only
 * if one is required, and reports the outcome through one listener. canRequestAds and
 * isPrivacyOptionsRequired read the current status, so ask them after gathering finishes.
 */
package xh.sdk.common.base.tool;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import xh.sdk.common.base.XhLogger;

/**
 * 广告同意管理：向 UMP 请求同意信息，需要时展示同意表单
 */
public class XhGoogleMobileAdsConsentManager {

    /**
     * volatile makes the double-checked creation in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile XhGoogleMobileAdsConsentManager sInstance;

    private final ConsentInformation mConsentInformation;

    private XhGoogleMobileAdsConsentManager(Context context) {
        mConsentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    public static XhGoogleMobileAdsConsentManager getInstance(Activity activity) {
        XhLogger.invoke();
        if (sInstance == null) {
            synchronized (XhGoogleMobileAdsConsentManager.class) {
                if (sInstance == null) {
                    // Built from the application context, so the singleton holds no Activity;
                    // Activity arguments on later calls are ignored.
                    sInstance = new XhGoogleMobileAdsConsentManager(activity.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * 请求同意信息，需要时展示同意表单，结束后回调（无错误时 error 为 null）
     *
     * @param activity 当前界面
     * @param listener 同意收集结束回调
     */
    public void gatherConsent(Activity activity, OnConsentGatheringCompleteListener listener) {
        XhLogger.invoke();
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        // Both paths end in the same listener: a failed update calls it with that error and skips
        // the form, while a successful update calls it after the form step, with null when no
        // error occurred.
        mConsentInformation.requestConsentInfoUpdate(
                activity,
                params,
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                        activity,
                        listener::consentGatheringComplete),
                listener::consentGatheringComplete);
    }

    public boolean canRequestAds() {
        XhLogger.invoke();
        return mConsentInformation.canRequestAds();
    }

    public boolean isPrivacyOptionsRequired() {
        XhLogger.invoke();
        return mConsentInformation.getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    public interface OnConsentGatheringCompleteListener {

        void consentGatheringComplete(FormError error);
    }
}
