/*
 * Pull-to-refresh handler that resets the topic body's paging state and reloads the first page.
 */
package app.group.listener2;

import com.fanzhou.widget.PullToRefreshListView;

public class TopicRefreshListener implements PullToRefreshListView.OnRefreshListener {
    public final TopicBodyFragment host;

    public TopicRefreshListener(TopicBodyFragment host) {
        this.host = host;
    }

    @Override
    public void onRefresh() {
        // The refreshing flag and the page, offset and cursor are all set before loadData, so that
        // call sees page 1, offset 0 and an empty cursor.
        TopicBodyFragment.setRefreshing(this.host, true);
        TopicBodyFragment.setPage(this.host, 1);
        TopicBodyFragment.setOffset(this.host, 0);
        TopicBodyFragment.setCursor(this.host, "");
        TopicBodyFragment.loadData(this.host);
    }
}
