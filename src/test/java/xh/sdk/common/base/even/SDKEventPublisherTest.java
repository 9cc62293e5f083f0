/*
 * Checks dispatch by the SDKEventPublisher singleton. A receiver's @Subscribe method gets the
 * values passed to publish as its parameters, hears only its own event key, and hears nothing once
 * detached. The second test checks that ON_PAY_SUCCESS does not reach a subscriber of
 * ON_PAY_USER_EXIT.
 */
package xh.sdk.common.base.even;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import xh.sdk.constanst.XhConstants;

@RunWith(RobolectricTestRunner.class)
public class SDKEventPublisherTest {

    @Test
    public void receiverHearsItsEventsWithTheValuesUntilDetached() {
        List<List<Object>> heard = new ArrayList<>();
        SDKEventReceiver receiver = new SDKEventReceiver() {
            @Subscribe(event = SDKEventKey.ON_USER_REWARDED)
            public void onUserRewarded(XhConstants.XhAdPlatform platform, int amount) {
                heard.add(Arrays.asList(platform, amount));
            }
        };

        SDKEventPublisher.getInstance().publish(SDKEventKey.ON_USER_REWARDED, XhConstants.XhAdPlatform.MAX, 5);
        assertEquals(List.of(Arrays.asList(XhConstants.XhAdPlatform.MAX, 5)), heard);

        // A different key with a different argument must not reach onUserRewarded, so heard stays
        // at one entry.
        SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_HIDDEN, "unit");
        assertEquals(1, heard.size());

        receiver.detach();
        // After detach, the publish with 6 is not delivered.
        SDKEventPublisher.getInstance().publish(SDKEventKey.ON_USER_REWARDED, XhConstants.XhAdPlatform.MAX, 6);
        assertEquals(1, heard.size());
    }

    @Test
    public void leavingThePaymentIsHeardApartFromItsSuccess() {
        List<Integer> heard = new ArrayList<>();
        SDKEventReceiver receiver = new SDKEventReceiver() {
            @Subscribe(event = SDKEventKey.ON_PAY_USER_EXIT)
            public void onPayUserExit() {
                heard.add(SDKEventKey.ON_PAY_USER_EXIT);
            }
        };

        // Only ON_PAY_USER_EXIT is subscribed here, so the success key leaves heard empty.
        SDKEventPublisher.getInstance().publish(SDKEventKey.ON_PAY_SUCCESS);
        assertEquals(List.of(), heard);
        SDKEventPublisher.getInstance().publish(SDKEventKey.ON_PAY_USER_EXIT);
        assertEquals(List.of(SDKEventKey.ON_PAY_USER_EXIT), heard);
        // Detaching at the end keeps this receiver from staying subscribed to the shared singleton
        // after the test.
        receiver.detach();
    }
}
