/*
 * When the search list asks for more rows, starts another search on the ConversationSearchFragment
 * using the fragment's keyword.
 */
package app.chat.group2;

import com.fanzhou.widget.PullToRefreshAndLoadListView;

public class LoadMoreListener implements PullToRefreshAndLoadListView.OnLoadMoreListener {

    public final ConversationSearchFragment host;

    public LoadMoreListener(ConversationSearchFragment host) {
        this.host = host;
    }

    @Override
    public void onLoadMore() {
        ConversationSearchFragment.startSearch(host, ConversationSearchFragment.getKeyword(host));
    }
}
