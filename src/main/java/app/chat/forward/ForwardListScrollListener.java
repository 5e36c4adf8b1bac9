/*
 * Scroll handler for the forward list that turns off load-more once every item fits in view;
 * scroll state changes are ignored.
 */
package app.chat.forward;

import android.widget.AbsListView;

import com.elnoren.mobile.forward.ForwardActivity;

public class ForwardListScrollListener implements AbsListView.OnScrollListener {
    public final ForwardActivity activity;

    public ForwardListScrollListener(ForwardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Example: 6 items with 8 visible disables loading, while 30 items with 8 visible leaves it as
     * it was. Nothing here turns loading back on.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // All items fit on screen: nothing more to load
        if (totalItemCount <= visibleItemCount) {
            ForwardActivity.getForwardListView(activity).setLoadEnable(false);
        }
    }
}
