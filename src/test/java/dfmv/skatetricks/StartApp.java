/*
 * Launches GuideActivity as on a fresh install and sets up the first activity it starts, using the
 * started intent. It then prints that screen's class name and visible text, and asserts nothing.
 */
package dfmv.skatetricks;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import dfmv.skatetricks.AppWork.GuideActivity;

/** The start command (not one of the tests): a user's first launch on a fresh install, printing the screen it reaches. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Peeks, so the intent stays queued for the next line, which hands it with its extras to
        // the new activity.
        Class<Activity> next = startedClass(guide);
        Activity screen = Robolectric.buildActivity(next, Shadows.shadowOf(guide).getNextStartedActivity()).setup().get();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> startedClass(Activity from) {
        try {
            // If GuideActivity started nothing, peek gives null and this throws
            // NullPointerException, not the IllegalStateException below.
            return (Class<Activity>) Class.forName(Shadows.shadowOf(from).peekNextStartedActivity().getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view) {
        // An invisible or gone view hides its whole subtree, so returning here skips its children
        // too.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Depth-first, so texts print parents before children, in child order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
