/*
 * Calls showRewardedAd and loadRewardedAd on the XhAdCommon singleton before init and right after
 * init with the MAX platform. Nothing is asserted, so the test passes as long as none of these
 * calls throws.
 */
package xh.sdk.common;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xh.sdk.common.base.AppGlobals;
import xh.sdk.constanst.XhConstants;

@RunWith(RobolectricTestRunner.class)
public class XhAdCommonTest {

    @Test
    public void rewardedAdsAskedForBeforeThePlatformIsSetAreLeftAlone() {
        AppGlobals.setApplication(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // never initialised
        XhAdCommon.getInstance().showRewardedAd(activity);
        // right after init, before its delayed setup
        XhAdCommon.getInstance().init(activity, XhConstants.XhAdPlatform.MAX, "unit");
        XhAdCommon.getInstance().loadRewardedAd(activity);
        XhAdCommon.getInstance().showRewardedAd(activity);
    }
}
