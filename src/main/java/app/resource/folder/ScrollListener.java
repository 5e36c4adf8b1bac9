/*
 * Shows an end-of-list footer only while the list holds more items than are visible at once.
 */
package app.resource.folder;

import android.widget.AbsListView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.ui.AlreadyEndClassActivity;

public class ScrollListener implements AbsListView.OnScrollListener {

    public final AlreadyEndClassActivity activity;

    public ScrollListener(AlreadyEndClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Evaluated on every scroll callback. With 20 items and 8 visible, the footer is shown
        // with the list_end text; with 5 items and all 5 visible, it is hidden.
        if (totalItemCount > visibleItemCount) {
            AlreadyEndClassActivity.getFooter(activity).setShown(true);
            AlreadyEndClassActivity.getFooter(activity).showEnd(true, activity.getResources().getString(R.string.list_end));
        } else {
            AlreadyEndClassActivity.getFooter(activity).setShown(false);
        }
    }
}
