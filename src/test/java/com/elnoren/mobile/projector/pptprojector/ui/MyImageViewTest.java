/*
 * Feeds the projected slide view pairs of down and up touch events and counts the page-turn
 * callbacks. A move from x 50 to 200 must count as one turn back, and a down and up at the same x
 * as one turn forward.
 */
package com.elnoren.mobile.projector.pptprojector.ui;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The projected slide turns back on a swipe to the right of more than 100 px and forward on a
 * tap.
 */
@RunWith(RobolectricTestRunner.class)
public class MyImageViewTest {

    /**
     * Fields rather than locals, so the anonymous listener can increment them.
     */
    private int next;
    private int previous;

    @Test
    public void swipeRightTurnsBackAndTapTurnsForward() {
        MyImageView view = new MyImageView(RuntimeEnvironment.getApplication());
        view.setOnMotionToNextPageListener(new MyImageView.PageTurnListener() {
            @Override
            public void onNextPage() {
                next++;
            }

            @Override
            public void onPreviousPage() {
                previous++;
            }
        });

        touch(view, MotionEvent.ACTION_DOWN, 50);
        // 200 - 50 = 150 px to the right, more than 100, so this is a swipe back.
        touch(view, MotionEvent.ACTION_UP, 200);
        assertEquals(1, previous);
        assertEquals(0, next);

        touch(view, MotionEvent.ACTION_DOWN, 120);
        // No movement between down and up makes a tap, which turns forward.
        touch(view, MotionEvent.ACTION_UP, 120);
        assertEquals(1, previous);
        assertEquals(1, next);
    }

    private static void touch(MyImageView view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Meta state is 0 and y is fixed at 10; only x varies between calls.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 10f, 0);
        view.onTouchEvent(event);
        event.recycle();
    }
}
