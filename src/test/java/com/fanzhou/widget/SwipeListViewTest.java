/*
 * Checks that when one row is slid open, a tap on a different row closes it and is not reported as
 * an item click. The list has three rows, each a ViewSwipeListItem holding a 150 px title and a
 * 200 px delete view, and is laid out at 1080 by 1920 inside an activity; the tap is a down and an
 * up at the vertical middle of the row.
 */
package com.fanzhou.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class SwipeListViewTest {

    /**
     * Builds a one-pointer event at x 300 and the given y, dispatches it to the list and recycles
     * it.
     */
    private static void touch(View view, long down, long at, int action, float y) {
        MotionEvent event = MotionEvent.obtain(down, at, action, 300, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aTapOnAnotherRowOnlyClosesTheOpenOne() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeListView list = new SwipeListView(activity);
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public Object getItem(int position) {
                return "g89 note " + position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewSwipeListItem row = new ViewSwipeListItem(activity);
                TextView title = new TextView(activity);
                title.setText((String) getItem(position));
                title.setHeight(150);
                row.addView(title);
                TextView delete = new TextView(activity);
                delete.setText("删除");
                row.addView(delete, new ViewGroup.LayoutParams(200, ViewGroup.LayoutParams.MATCH_PARENT));
                return row;
            }
        });
        final List<Integer> opened = new CopyOnWriteArrayList<>();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                opened.add(position);
            }
        });
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // the refresh header comes first, the notes from position 1
        list.setSlidePosition(1);
        assertEquals(true, list.hasOpenedItem());
        // List position 3 minus the first visible position gives the child index; with the header
        // at 0, that is the third note, not the opened first one.
        View row = list.getChildAt(3 - list.getFirstVisiblePosition());
        // Aims at the middle of that row so the touch falls inside it.
        float y = (row.getTop() + row.getBottom()) / 2f;

        long down = SystemClock.uptimeMillis();
        touch(list, down, down, MotionEvent.ACTION_DOWN, y);
        // 50 ms between down and up keeps the gesture a tap rather than a long press.
        touch(list, down, down + 50, MotionEvent.ACTION_UP, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertEquals(false, list.hasOpenedItem());
        // No click was delivered: the tap was spent closing the open row.
        assertEquals(0, opened.size());
    }
}
