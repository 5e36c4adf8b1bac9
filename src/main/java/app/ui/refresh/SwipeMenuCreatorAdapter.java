/*
 * Forwards swipe-menu events from SwipeMenuListAdapter to handlers stored on the list. A swipe
 * start asks the menu creator to build the row's menu. A menu item click goes to the item click
 * listener, and the menu is then closed through the state listener. Each handler is fetched
 * through the list's static accessors and skipped when null.
 */
package app.ui.refresh;

import android.content.Context;
import android.widget.ListAdapter;

import app.ui.refresh.swipemenu.adapter.SwipeMenuListAdapter;
import app.email.core.ui.refresh.menu.model.EmailItem;

import com.elnoren.email.pulltorefrsh.library.PullToRefreshSwipeMenuListView;
import com.elnoren.email.pulltorefrsh.library.swipemenu.view.SwipeMenuView;

public class SwipeMenuCreatorAdapter extends SwipeMenuListAdapter {

    public final PullToRefreshSwipeMenuListView listView;

    public SwipeMenuCreatorAdapter(PullToRefreshSwipeMenuListView pullToRefreshSwipeMenuListView, Context context, ListAdapter listAdapter) {
        super(context, listAdapter);
        listView = pullToRefreshSwipeMenuListView;
    }


    /**
     * Has the list's menu creator fill the row's menu. Nothing happens when no creator is set.
     */
    @Override
    public void onSwipeStart(EmailItem item) {
        if (PullToRefreshSwipeMenuListView.getMenuCreator(listView) != null) {
            PullToRefreshSwipeMenuListView.getMenuCreator(listView).createMenu(item);
        }
    }


    @Override
    public void onMenuItemClick(SwipeMenuView swipeMenuView, EmailItem item, int i) {
        if (PullToRefreshSwipeMenuListView.getMenuItemClickListener(listView) != null) {
            // Passes the row position taken from the menu view, the row item and the index i of
            // the clicked menu entry.
            PullToRefreshSwipeMenuListView.getMenuItemClickListener(listView).onItemClick(swipeMenuView.getPosition(), item, i);
        }
        // Runs after the click listener, so the menu closes whether or not a click listener is
        // set.
        if (PullToRefreshSwipeMenuListView.getMenuStateListener(listView) != null) {
            PullToRefreshSwipeMenuListView.getMenuStateListener(listView).smoothCloseMenu();
        }
    }
}
