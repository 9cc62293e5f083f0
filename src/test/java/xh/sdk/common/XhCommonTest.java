/*
 * Drives the XhCommon facade on a Robolectric activity and records, through an SDKEventReceiver,
 * which event keys get published. setUp builds a receiver whose four @Subscribe methods append
 * their key to mHeard, and tearDown detaches it. The share and score tests idle the main looper
 * before checking, so their success event may arrive from a posted task. Logout is checked without
 * idling, and a second logout with no cached user is expected to publish the failure key.
 */
package xh.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import xh.sdk.base.tool.CommonUtils;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.common.base.AppGlobals;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventReceiver;
import xh.sdk.common.base.even.Subscribe;
import xh.sdk.constanst.XhConstants;
import xh.sdk.tool.XhDataCacheHelper;

/**
 * The jobs that run with the hidden strings left hidden, through the facade a game calls.
 */
@RunWith(RobolectricTestRunner.class)
public class XhCommonTest {

    /**
     * Written by the receiver methods and read by the assertions; JUnit makes a new test instance
     * per test, so each test starts with an empty list.
     */
    private final List<Integer> mHeard = new ArrayList<>();
    private SDKEventReceiver mReceiver;
    private Activity mActivity;

    @Before
    public void setUp() {
        AppGlobals.setApplication(RuntimeEnvironment.getApplication());
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        mReceiver = new SDKEventReceiver() {
            @Subscribe(event = SDKEventKey.FACEBOOK_SHARE_SUCCESS)
            public void onShared() {
                mHeard.add(SDKEventKey.FACEBOOK_SHARE_SUCCESS);
            }

            @Subscribe(event = SDKEventKey.GOOGLE_SCORE_SUCCESS)
            public void onScored() {
                mHeard.add(SDKEventKey.GOOGLE_SCORE_SUCCESS);
            }

            @Subscribe(event = SDKEventKey.ON_LOGOUT_SUCCESS)
            public void onLogoutSuccess() {
                mHeard.add(SDKEventKey.ON_LOGOUT_SUCCESS);
            }

            @Subscribe(event = SDKEventKey.ON_LOGOUT_FAILED)
            public void onLogoutFailed() {
                mHeard.add(SDKEventKey.ON_LOGOUT_FAILED);
            }
        };
    }

    @After
    public void tearDown() {
        // Detaching ends this test's subscriptions before the next test builds its own receiver.
        mReceiver.detach();
    }

    @Test
    public void shareToFacebookEndsInShareSuccess() {
        XhCommon.getInstance().share(mActivity, "https://demo-game.example/share", XhConstants.SnsType.FACE_BOOK);
        // Runs the tasks queued on the main looper so that any posted success event is delivered
        // before the assertion.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(SDKEventKey.FACEBOOK_SHARE_SUCCESS), mHeard);
    }

    @Test
    public void rateTheGameEndsInScoreSuccess() {
        XhCommon.getInstance().score(mActivity, XhConstants.SnsType.GOOGLE);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(SDKEventKey.GOOGLE_SCORE_SUCCESS), mHeard);
    }

    @Test
    public void logoutClearsTheUserAndFailsWithoutOne() {
        // Seeds the cache with a parsed login for user 42 so that the first logout has a user to
        // clear.
        XhDataCacheHelper.getInstance().setXhLoginInfo(
                CommonUtils.sGson.fromJson("{\"user_id\":\"42\",\"token\":\"t\"}", XhLoginInfo.class));

        XhCommon.getInstance().logout(mActivity);
        // This is checked without idling the looper, so the success event must be published during
        // the logout call itself.
        assertEquals(List.of(SDKEventKey.ON_LOGOUT_SUCCESS), mHeard);
        assertNull(XhDataCacheHelper.getInstance().getXhLoginInfo());

        XhCommon.getInstance().logout(mActivity);
        // With no cached user left, the second logout is expected to add ON_LOGOUT_FAILED after
        // the earlier success.
        assertEquals(List.of(SDKEventKey.ON_LOGOUT_SUCCESS, SDKEventKey.ON_LOGOUT_FAILED), mHeard);
        ShadowLooper.idleMainLooper();
    }
}
