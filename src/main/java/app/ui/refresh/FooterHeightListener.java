/*
 * Stores the footer view's height on the list once layout has given it a size, then unregisters
 * itself so only the first global layout is handled.
 */
package app.ui.refresh;

import android.view.ViewTreeObserver;

import com.elnoren.email.pulltorefrsh.library.PullToRefreshSwipeMenuListView;

public class FooterHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {


    public final PullToRefreshSwipeMenuListView listView;

    public FooterHeightListener(PullToRefreshSwipeMenuListView pullToRefreshSwipeMenuListView) {
        listView = pullToRefreshSwipeMenuListView;
    }


    @Override
    public void onGlobalLayout() {
        // Before layout, getHeight returns 0, which is why the height is read here and not at
        // construction.
        PullToRefreshSwipeMenuListView.setFooterHeight(listView, PullToRefreshSwipeMenuListView.getFooterView(listView).getHeight());
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
