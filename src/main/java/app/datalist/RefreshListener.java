/*
 * Pull-to-refresh callback that hands a pull-down refresh to DataListFragment3.reloadFromStart.
 */
package app.datalist;

import com.fanzhou.widget.PullToRefreshListView;

public class RefreshListener implements PullToRefreshListView.OnRefreshListener {
    public final DataListFragment3 fragment;

    public RefreshListener(DataListFragment3 f) {
        fragment = f;
    }

    @Override
    public void onRefresh() {
        fragment.reloadFromStart();
    }
}
