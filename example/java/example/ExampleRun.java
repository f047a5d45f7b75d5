/*
 * Picks the start activity from a system property, builds it through create, start and resume with
 * Robolectric, then polls the main looper until a dialog is showing or 20 seconds pass. Once a
 * dialog shows, it walks that dialog's view tree depth-first and prints each visible text view's
 * text, or its hint when the text is empty. Finally it takes the activity through pause, stop and
 * destroy.
 */
package example;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs GameActivity, or ChannelHostActivity when START is "channel", under Robolectric until the
 * SDK shows a dialog, then prints that screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    /** Set by Main: "game" or "channel". */
    public static final String START = "example.start";

    @Test
    public void run() throws InterruptedException {
        // Any value other than "channel", including an unset property, starts GameActivity.
        Class<? extends Activity> start = "channel".equals(System.getProperty(START))
                ? ChannelHostActivity.class : GameActivity.class;
        ActivityController<? extends Activity> started = Robolectric.buildActivity(start).setup();
        long end = System.currentTimeMillis() + 20000;
        Dialog dialog;
        // Checking isShowing as well as non-null keeps looping past a dialog that exists but is
        // not on screen.
        while ((dialog = ShadowDialog.getLatestDialog()) == null || !dialog.isShowing()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no dialog showed within 20 s");
            }
            // Idling runs the callbacks queued on the main looper, such as work posted by the SDK;
            // the short sleep gives other threads time between idles.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println("showing: " + dialog.getClass().getName());
        printTexts(dialog.getWindow().getDecorView());
        // Taking the activity down runs GameActivity's onPause, onStop and onDestroy, which
        // forward to the SDK.
        started.pause().stop().destroy();
    }

    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                System.out.println("  text: " + text.getText());
            } else if (text.getHint() != null) {
                System.out.println("  hint: " + text.getHint());
            }
        }
        // The instanceof test sits in the loop condition, so a view that is not a group runs no
        // iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
