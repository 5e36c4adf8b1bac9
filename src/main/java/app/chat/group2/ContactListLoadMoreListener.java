/*
 * Load-more on the pull-to-refresh list calls ConversationFragment.loadContactsFor with the uid
 * fixed when the listener was created.
 */
package app.chat.group2;

import com.fanzhou.widget.PullToRefreshAndLoadListView;

public class ContactListLoadMoreListener implements PullToRefreshAndLoadListView.OnLoadMoreListener {
    public final ConversationFragment owner;
    public final String uid;

    public ContactListLoadMoreListener(ConversationFragment fragment, String uid) {
        this.owner = fragment;
        this.uid = uid;
    }

    @Override
    public void onLoadMore() {
        ConversationFragment.loadContactsFor(this.owner, this.uid);
    }
}
