/*
 * Forwards ad revenue callbacks from AppLovin MAX and Google AdMob to Firebase Analytics and keeps
 * a running revenue total in SharedPreferences. Each callback logs a per-impression event built
 * from the ad's details, then adds the revenue to a stored float total. Once that total reaches
 * 0.01 it is logged as a separate event and the stored value is reset to 0; otherwise the new
 * total is saved. One lazily created instance holds the preferences, a single shared editor and
 * the Firebase handle, all taken from the application context.
 */
package xh.sdk.common.base.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.applovin.mediation.MaxAd;
import com.google.android.gms.ads.AdValue;
import com.google.firebase.analytics.FirebaseAnalytics;

import xh.sdk.common.base.AppGlobals;
import xh.sdk.common.base.XhString;

public class TaiChiAroHelper {
    private final SharedPreferences mTaiChiPref;

    private final SharedPreferences.Editor mTaiChiSharedPreferencesEditor;
    private final FirebaseAnalytics mFirebaseAnalytics;

    /**
     * The holder class is initialised on the first call and only once even with concurrent
     * callers, so AppGlobals must already supply the application by then.
     */
    public static TaiChiAroHelper getInstance() {
        return InnerHolder.sInstance;
    }

    public void maxOnAdRevenuePaid(final MaxAd ad) {
        Bundle params = new Bundle();
        // MAX revenue is used as reported, unlike the AdMob path, which converts from micros.
        final double revenue = ad.getRevenue();
        params.putString(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        params.putString(XhString.decrypt(new byte[]{}, new byte[]{}), ad.getNetworkName());
        params.putString(XhString.decrypt(new byte[]{}, new byte[]{}), ad.getFormat().getDisplayName());
        params.putString(XhString.decrypt(new byte[]{}, new byte[]{}), ad.getAdUnitId());
        params.putDouble(XhString.decrypt(new byte[]{}, new byte[]{}), revenue);
        params.putString(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        // The same bundle is logged under two event names, so each MAX impression yields two
        // events.
        mFirebaseAnalytics.logEvent(XhString.decrypt(new byte[]{}, new byte[]{}), params);
        mFirebaseAnalytics.logEvent(XhString.decrypt(new byte[]{}, new byte[]{}), params);

        //计算总收益
        float totalAmount = mTaiChiPref.getFloat(XhString.decrypt(new byte[]{}, new byte[]{}), 0);
        // The double revenue is added into a float, so the stored sum keeps only float precision.
        totalAmount += revenue;
        // 累计收益达到0.01后上报并清零
        if (totalAmount >= 0.01) {
            // Example: a stored 0.006 plus 0.005 gives 0.011, at least 0.01, so 0.011 is logged
            // and the store reset to 0; with 0.003 instead, 0.009 is only saved.
            Bundle bundleTotalAmount = new Bundle();
            bundleTotalAmount.putDouble(XhString.decrypt(new byte[]{}, new byte[]{}), totalAmount);
            bundleTotalAmount.putString(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
            mFirebaseAnalytics.logEvent(XhString.decrypt(new byte[]{}, new byte[]{}), bundleTotalAmount);
            mTaiChiSharedPreferencesEditor.putFloat(XhString.decrypt(new byte[]{}, new byte[]{}), 0);
        } else {
            mTaiChiSharedPreferencesEditor.putFloat(XhString.decrypt(new byte[]{}, new byte[]{}), totalAmount);
        }
        // commit writes synchronously on the calling thread, and because the editor is shared,
        // both callbacks write through the same pending edits.
        mTaiChiSharedPreferencesEditor.commit();
    }

    public void admobOnAdRevenuePaid(AdValue adValue) {
        Bundle params = new Bundle();
        // AdMob reports micro-units, so 2,500 micros becomes 0.0025.
        final double revenue = adValue.getValueMicros() / 1000000.0;
        params.putDouble(XhString.decrypt(new byte[]{}, new byte[]{}), revenue);
        params.putString(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        String precisionString;
        // Precision types 0 to 3 each get their own label, and any other value gets a fallback
        // label.
        switch (adValue.getPrecisionType()) {
            case 0:
                precisionString = XhString.decrypt(new byte[]{}, new byte[]{});
                break;
            case 1:
                precisionString = XhString.decrypt(new byte[]{}, new byte[]{});
                break;
            case 2:
                precisionString = XhString.decrypt(new byte[]{}, new byte[]{});
                break;
            case 3:
                precisionString = XhString.decrypt(new byte[]{}, new byte[]{});
                break;
            default:
                precisionString = XhString.decrypt(new byte[]{}, new byte[]{});
        }
        params.putString(XhString.decrypt(new byte[]{}, new byte[]{}), precisionString);
        mFirebaseAnalytics.logEvent(XhString.decrypt(new byte[]{}, new byte[]{}), params);

        //计算总收益
        float totalAmount = mTaiChiPref.getFloat(XhString.decrypt(new byte[]{}, new byte[]{}), 0);
        // Same accumulate-then-reset logic and 0.01 threshold as the MAX path.
        totalAmount += revenue;
        // 累计收益达到0.01后上报并清零
        if (totalAmount >= 0.01) {
            Bundle bundleTotalAmount = new Bundle();
            bundleTotalAmount.putDouble(XhString.decrypt(new byte[]{}, new byte[]{}), totalAmount);
            bundleTotalAmount.putString(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
            mFirebaseAnalytics.logEvent(XhString.decrypt(new byte[]{}, new byte[]{}), bundleTotalAmount);
            mTaiChiSharedPreferencesEditor.putFloat(XhString.decrypt(new byte[]{}, new byte[]{}), 0);
        } else {
            mTaiChiSharedPreferencesEditor.putFloat(XhString.decrypt(new byte[]{}, new byte[]{}), totalAmount);
        }
        mTaiChiSharedPreferencesEditor.commit();
    }


    private TaiChiAroHelper() {
        Context application = AppGlobals.getApplication();
        mTaiChiPref = application.getSharedPreferences(XhString.decrypt(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
        // This one editor is reused by every callback rather than created per call.
        mTaiChiSharedPreferencesEditor = mTaiChiPref.edit();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(application);
    }


    private static class InnerHolder {
        public static final TaiChiAroHelper sInstance = new TaiChiAroHelper();
    }
}
