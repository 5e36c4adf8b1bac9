/*
 * Shows the dynamic fragment's back-to-top view once the scroll passes the fragment's threshold,
 * and hides it otherwise.
 */
package app.note.detail;

import android.view.View;
import android.widget.AbsListView;

public class ScrollVisibilityListener implements AbsListView.OnScrollListener {
    public final DynamicFragment owner;

    public ScrollVisibilityListener(DynamicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With threshold 20, first item 15 and 8 visible rows, 23 is greater than 20, so the view
        // is shown; an empty list or a threshold of 0 keeps it hidden.
        if (firstVisibleItem + visibleItemCount > DynamicFragment.getTopThreshold(owner) &&
                totalItemCount > 0 && DynamicFragment.getTopThreshold(owner) > 0) {
            DynamicFragment.getBackTopView(owner).setVisibility(View.VISIBLE);
        } else {
            DynamicFragment.getBackTopView(owner).setVisibility(View.GONE);
        }
    }
}
