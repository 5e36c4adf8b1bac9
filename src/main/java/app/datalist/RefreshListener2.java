/*
 * A pull on the list calls ListFragment.refresh, which decides what is reset before page 1 is
 * loaded.
 */
package app.datalist;

import com.fanzhou.widget.PullToRefreshListView;

/**
 * Pull-to-refresh clears the items and loads page 1 again.
 */
public class RefreshListener2 implements PullToRefreshListView.OnRefreshListener {
    public final ListFragment fragment;

    public RefreshListener2(ListFragment f) {
        fragment = f;
    }

    @Override
    public void onRefresh() {
        fragment.refresh();
    }
}
