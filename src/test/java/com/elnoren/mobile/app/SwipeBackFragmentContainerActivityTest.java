/*
 * Checks that the swipe-back container closes when a drag starts at its left edge and ends near
 * its right edge. The hosted fragment's requests go to a closed local port. After each test, the
 * saved host URL is put back and the screen is taken through destroy.
 */
package com.elnoren.mobile.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import app.attention.feed.SelfActionFragment;
import app.config.ApiUrls;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SwipeBackFragmentContainerActivityTest {
    /**
     * The static URL is captured when the test object is built, before the test changes it, and
     * restored in close().
     */
    private final String host = ApiUrls.MOBILE_LEARN_URL;
    private ActivityController<SwipeBackFragmentContainerActivity> controller;

    @After
    public void close() {
        // Running the lifecycle through destroy stops the screen's work before the next test
        // starts.
        controller.pause().stop().destroy();
        ApiUrls.MOBILE_LEARN_URL = host;
    }

    @Test
    public void aPageThatIsNoBaseFragmentIsSwipedAwayFromTheLeftEdge() {
        // The actions list asks a closed port of this machine and shows nothing.
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:9/";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SwipeBackFragmentContainerActivity.class)
                .putExtra("fragment", SelfActionFragment.class.getName())
                .putExtra("uid", "9")
                .putExtra("title", "Her actions");
        controller = Robolectric.buildActivity(SwipeBackFragmentContainerActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The first child of the content frame is taken as the swipe layout that wraps the page.
        ViewGroup swipeLayout = (ViewGroup) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        int width = swipeLayout.getWidth();

        long down = SystemClock.uptimeMillis();
        // The drag starts at x = 2 and keeps y = 300 throughout, then moves to half the width and
        // to the width minus 10, where it lifts. For a width of 480, the points are 2, 240 and
        // 470.
        swipeLayout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 2, 300, 0));
        swipeLayout.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, width / 2f, 300, 0));
        swipeLayout.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, width - 10, 300, 0));
        swipeLayout.dispatchTouchEvent(MotionEvent.obtain(down, down + 150, MotionEvent.ACTION_UP, width - 10, 300, 0));
        // 500 ms of simulated time lets the settle run to its end, when the screen is expected to
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // A zero width would mean the layout never happened and the touch points had no meaning,
        // so the width is checked as well.
        assertTrue(width > 0);
        assertTrue(controller.get().isFinishing());
    }
}
