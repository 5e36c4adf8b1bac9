/*
 * Checks that a horizontal drag starting 10 px from the left edge of a plain screen fires the
 * swipe-back listener exactly once. The layout wraps a bare view, is laid out at 1080 by 1920, and
 * receives a hand-built down, two moves and an up.
 */
package com.fanzhou.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class SwipeBackLayoutTest {

    /**
     * Builds a single-pointer event at x, with y fixed at 500, dispatches it and recycles it into
     * the MotionEvent pool.
     */
    private static void touch(View view, long down, long at, int action, float x) {
        MotionEvent event = MotionEvent.obtain(down, at, action, x, 500, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aDragFromTheEdgeOfAPlainScreenClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeBackLayout layout = new SwipeBackLayout(activity);
        activity.setContentView(layout.wrap(new View(activity)));
        final List<String> told = new CopyOnWriteArrayList<>();
        layout.setOnSwipeBackListener(new SwipeBackLayout.OnSwipeBackListener() {
            @Override
            public void onSwipeBack() {
                told.add("g89back");
            }
        });
        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1080, 1920);

        long down = SystemClock.uptimeMillis();
        touch(layout, down, down, MotionEvent.ACTION_DOWN, 10);
        touch(layout, down, down + 50, MotionEvent.ACTION_MOVE, 300);
        // All events share the down time; the finger travels from 10 to 700 of the 1080 px width
        // in 100 ms.
        touch(layout, down, down + 100, MotionEvent.ACTION_MOVE, 700);
        touch(layout, down, down + 150, MotionEvent.ACTION_UP, 700);
        // Half a second of main-looper time lets any settle animation finish before the listener
        // calls are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(1, told.size());
    }
}
