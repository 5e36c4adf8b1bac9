/*
 * Scroll listener for the notice creation list that hides the soft keyboard for the focused view
 * whenever the first visible item index is exactly 1.
 */
package app.notice.ui;

import android.app.Activity;
import android.widget.AbsListView;

import app.common.util.ImageLoader;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

public class ListScrollKeyboardListener implements AbsListView.OnScrollListener {
    public final CreateNoticeActivity2 activity;

    public ListScrollKeyboardListener(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This runs on every scroll callback, so the keyboard is hidden again each time index 1 is
        // first visible, not only once.
        if (firstVisibleItem == 1) {
            Activity activity = this.activity;
            ImageLoader.hideSoftInput(activity, activity.getCurrentFocus());
        }
    }
}
