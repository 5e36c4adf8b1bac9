package com.selnevio.core.views.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TagContainerLayoutTest {

    private final List<String> events = new ArrayList<>();

    private static void touch(TagView view, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 5f, 5f, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void tapClicksAndAStillPressLongClicksTheTagAtItsPosition() {
        TagContainerLayout layout = new TagContainerLayout(RuntimeEnvironment.getApplication());
        layout.setIsTagViewSelectable(true);
        layout.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                events.add("click " + position + " " + text);
            }

            @Override
            public void onTagLongClick(int position, String text) {
                events.add("long " + position + " " + text);
            }
        });
        layout.setTags(Arrays.asList("math", "music"));

        TagView second = layout.getTagView(1);
        touch(second, MotionEvent.ACTION_DOWN);
        touch(second, MotionEvent.ACTION_UP);

        TagView first = layout.getTagView(0);
        touch(first, MotionEvent.ACTION_DOWN);
        // TagClickTask turns the still press into a long click once the timeout passes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        touch(first, MotionEvent.ACTION_UP);

        assertEquals(Arrays.asList("click 1 music", "long 0 math"), events);

        first.selectView();
        assertTrue(first.getIsViewSelected());
        assertEquals(Arrays.asList(0), layout.getSelectedTagViewPositions());
        layout.deselectAll();
        assertFalse(first.getIsViewSelected());
    }
}
