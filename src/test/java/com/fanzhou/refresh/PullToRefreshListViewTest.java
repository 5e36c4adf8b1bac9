/*
 * Checks that a click on the first child of PullToRefreshListView scrolls its inner ListView back
 * to row 0. The list gets 100 rows so that selecting row 60 really scrolls. The main looper is
 * idled after each step because layout and selection changes are applied through posted messages.
 */
package com.fanzhou.refresh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

    @Test
    public void clickOnTheHeaderJumpsBackToTheFirstRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshListView view = new PullToRefreshListView(activity);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < 100; i++) {
            rows.add("row " + i);
        }
        ListView list = view.getRefreshableView();
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        list.setSelection(60);
        shadowOf(Looper.getMainLooper()).idle();
        // The list must actually sit at row 60, or the jump back to 0 below would prove nothing.
        assertEquals(60, list.getFirstVisiblePosition());
        // The wrapper's first child is clicked as the header.
        view.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getFirstVisiblePosition());
    }
}
