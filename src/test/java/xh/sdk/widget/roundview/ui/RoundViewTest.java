/*
 * Checks that the RoundView singleton opens no window when closeRoundView is called, or its
 * activity is destroyed, before the delayed show runs. After the main looper is advanced one
 * second, winStatus must still be WIN_NONE.
 */
package xh.sdk.widget.roundview.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RoundViewTest {

    @Test
    public void noWindowIsMadeWhenClosedOrItsScreenEndsWithinTheDelay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RoundView.getInstance().showRoundView(activity);
        RoundView.getInstance().closeRoundView();
        // Advancing the main looper by one second runs any task posted with a delay up to that
        // length.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(RoundView.WIN_NONE, RoundView.winStatus);

        ActivityController<Activity> ended = Robolectric.buildActivity(Activity.class).setup();
        RoundView.getInstance().showRoundView(ended.get());
        // The activity is destroyed before the looper advances, so the delayed work finds its
        // screen gone.
        ended.pause().stop().destroy();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(RoundView.WIN_NONE, RoundView.winStatus);
        // Closing here keeps the second show's state from carrying into later tests.
        RoundView.getInstance().closeRoundView();
    }
}
