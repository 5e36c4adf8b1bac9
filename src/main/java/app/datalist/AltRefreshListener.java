/*
 * A pull on the list calls DataListFragment.refresh, so what refreshing resets is decided by the
 * fragment, not here.
 */
package app.datalist;

import com.fanzhou.widget.PullToRefreshListView;

/**
 * Pull-to-refresh clears the items and the cursor and loads the first page again.
 */
public class AltRefreshListener implements PullToRefreshListView.OnRefreshListener {
    public final DataListFragment fragment;

    public AltRefreshListener(DataListFragment f) {
        fragment = f;
    }

    @Override
    public void onRefresh() {
        fragment.refresh();
    }
}
