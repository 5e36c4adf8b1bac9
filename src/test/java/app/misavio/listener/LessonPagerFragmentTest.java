/*
 * Tests LessonPagerFragment hosted in a bare FragmentActivity, with actives built from JSON by
 * Gson and passed as a parcelable list under actives. Swipes move through the actives and update a
 * page hint, and a swipe past the last page shows a toast. The hint hides after a delay. An empty
 * argument bundle keeps the empty view shown and starts nothing. A detach followed by an attach
 * still pages each active once.
 */
package app.misavio.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elnoren.misavio.common.model.LessonActive;
import com.elnoren.mobile.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LessonPagerFragmentTest {

    /**
     * Sends a DOWN at fromX and an UP at toX 50 ms later with no MOVE between them; from 300 to
     * 100 this is a right-to-left gesture, and equal x values make a tap.
     */
    private static void swipe(View pager, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, toX, 10, 0));
    }

    @Test
    public void swipesPageThroughTheActivesUntilTheLastPage() {
        ArrayList<LessonActive> actives = new ArrayList<LessonActive>();
        // Two actives with ids and pptnum 1 and 2, so the hint reads 1/2 and then 2/2.
        for (int i = 1; i <= 2; i++) {
            actives.add(new Gson().fromJson("{\"id\":" + i + ",\"active_type\":\"26\",\"pptnum\":" + i + "}", LessonActive.class));
        }
        Bundle args = new Bundle();
        args.putParcelableArrayList("actives", actives);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, LessonPagerFragment.newInstance(args)).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        TextView hint = (TextView) activity.findViewById(R.id.tvLessonPageHint);
        View pager = activity.findViewById(R.id.vpLessonActive);
        assertEquals("1/2", hint.getText().toString());
        swipe(pager, 300, 100);
        assertEquals("2/2", hint.getText().toString());
        // A second swipe on the last page does not move the pager; it shows the last-page toast
        // instead.
        swipe(pager, 300, 100);
        assertEquals(activity.getString(R.string.course_screen_thelastpage), ShadowToast.getTextOfLatestToast());

        // Four seconds of looper time run the delayed hide of the hint without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, hint.getVisibility());
    }

    @Test
    public void aTapOnAnEmptyPagerLeavesTheEmptyPageShown() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, LessonPagerFragment.newInstance(new Bundle())).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        // Equal x values make a tap; with no actives it leaves the empty page shown and starts no
        // activity.
        swipe(activity.findViewById(R.id.vpLessonActive), 100, 100);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lesson_pager_empty).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aRebuiltViewPagesEachActiveOnce() {
        ArrayList<LessonActive> actives = new ArrayList<LessonActive>();
        for (int i = 1; i <= 2; i++) {
            actives.add(new Gson().fromJson("{\"id\":" + i + ",\"active_type\":\"26\",\"pptnum\":" + i + "}", LessonActive.class));
        }
        Bundle args = new Bundle();
        args.putParcelableArrayList("actives", actives);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LessonPagerFragment fragment = LessonPagerFragment.newInstance(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Detaching and attaching destroys and rebuilds the fragment's view while keeping the
        // instance; a hint of 1/2 shows the rebuilt pager holds two pages, not four.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("1/2", ((TextView) activity.findViewById(R.id.tvLessonPageHint)).getText().toString());
    }
}
