package xh.sdk.demo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device: the demo's start. Robolectric hosts MainActivity here, outside the
 * test suite; what the app logs goes to standard output, and the run ends by saying that the
 * activity is up, with the words on its buttons, or by showing the exception that stopped it.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoDevice {

    @Test
    public void start() {
        ShadowLog.stream = System.out;
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            ShadowLooper.idleMainLooper();
            List<String> words = new ArrayList<>();
            collectButtons(activity.getWindow().getDecorView(), words);
            System.out.println("MainActivity is up; its buttons: " + String.join(", ", words));
        } catch (Throwable t) {
            System.out.println("MainActivity stopped by:");
            t.printStackTrace(System.out);
        }
    }

    private static void collectButtons(View view, List<String> words) {
        if (view instanceof Button) {
            words.add(((Button) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectButtons(group.getChildAt(i), words);
            }
        }
    }
}
