/*
 * Adds two 100 by 20 views to an activity and toggles ToolbarAnimator twice, idling the main
 * looper for 2 seconds after each toggle to let the animation finish. The bars must be GONE after
 * the first toggle and VISIBLE again after the second, with the top bar's translation back at 0.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ToolbarAnimatorTest {

    @Test
    public void toggleHidesBothBarsThenShowsThemAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View top = new View(activity);
        View bottom = new View(activity);
        root.addView(top, new FrameLayout.LayoutParams(100, 20));
        root.addView(bottom, new FrameLayout.LayoutParams(100, 20));
        activity.setContentView(root);
        // Runs the posted layout pass before the animator is created, so the bars are laid out at
        // their 20 px height.
        ShadowLooper.idleMainLooper();
        ToolbarAnimator animator = new ToolbarAnimator(activity, top, bottom);

        animator.toggleBars();
        // Two seconds of looper time lets the hide animation finish, since visibility changes to
        // GONE only at its end.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.GONE, top.getVisibility());
        assertEquals(View.GONE, bottom.getVisibility());

        animator.toggleBars();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, top.getVisibility());
        assertEquals(View.VISIBLE, bottom.getVisibility());
        // A translation of 0 shows the top bar moved back into place, not only that it was made
        // visible.
        assertEquals(0f, top.getTranslationY(), 0f);
    }
}
