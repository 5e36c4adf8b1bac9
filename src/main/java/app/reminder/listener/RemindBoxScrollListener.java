/*
 * Closes every open item in the reminder list's adapter whenever the scroll state changes, such as
 * when scrolling starts or stops. The per-frame scroll callback is ignored.
 */
package app.reminder.listener;

import android.widget.AbsListView;

import com.elnoren.reminder.activity.RemindBoxActivity;

public class RemindBoxScrollListener implements AbsListView.OnScrollListener {

    public final RemindBoxActivity activity;

    public RemindBoxScrollListener(RemindBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        RemindBoxActivity.getRemindAdapter(activity).closeAllItems();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

}
