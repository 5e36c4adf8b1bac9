/*
 * Pull-to-refresh listener that reloads the first page of SearchPersonFragment whenever the list
 * fires its refresh gesture.
 */
package app.contacts.ui;

import com.fanzhou.widget.PullToRefreshAndLoadListView;

public class RefreshListener2 implements PullToRefreshAndLoadListView.OnRefreshListener {
    public final SearchPersonFragment host;

    public RefreshListener2(SearchPersonFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onRefresh() {
        SearchPersonFragment.reloadFirstPage(this.host);
    }
}
