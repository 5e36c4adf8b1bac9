/*
 * Runnable that, when run, scrolls the activity's scroll view all the way to its left edge with
 * fullScroll.
 */
package app.scholarship.async;

import android.view.View;

import com.fanzhou.scholarship.ui.SearchResourceActivity;

public class ScrollLeftRunnable implements Runnable {

    public final SearchResourceActivity activity;

    public ScrollLeftRunnable(SearchResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SearchResourceActivity.getScrollView(activity).fullScroll(View.FOCUS_LEFT);
    }
}
