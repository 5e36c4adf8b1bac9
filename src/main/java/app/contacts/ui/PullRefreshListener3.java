/*
 * Pull-to-refresh handler for the contact list: it calls setLoadMode again with the fragment's
 * current load mode. When that mode is 2 or 3, it sets loadFromCacheFlag first.
 */
package app.contacts.ui;

import com.fanzhou.widget.PullToRefreshExpandableListView;

public class PullRefreshListener3 implements PullToRefreshExpandableListView.OnRefreshListener {

    public final ContactSelectFragment fragment;

    public PullRefreshListener3(ContactSelectFragment f) {
        fragment = f;
    }

    @Override
    public void onRefresh() {
        if (fragment.getLoadMode(fragment) == 2 || fragment.getLoadMode(fragment) == 3) {
            // For any other mode, the flag keeps whatever value it already had.
            fragment.loadFromCacheFlag = true;
        }
        fragment.setLoadMode(fragment.getLoadMode(fragment));
    }
}
