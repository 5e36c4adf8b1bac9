/*
 * Calls loadMore on the given list for every click it receives; the int is passed unchanged to
 * BaseClickListener.
 */
package app.ui.refresh;

import android.view.View;

import app.email.common.BaseClickListener;

import com.elnoren.email.pulltorefrsh.library.PullToRefreshSwipeMenuListView;

public class FooterClickListener extends BaseClickListener {

    public final PullToRefreshSwipeMenuListView listView;

    public FooterClickListener(PullToRefreshSwipeMenuListView pullToRefreshSwipeMenuListView, int i) {
        super(i);
        listView = pullToRefreshSwipeMenuListView;
    }


    @Override
    public void onClick(View view) {
        listView.loadMore();
    }
}
