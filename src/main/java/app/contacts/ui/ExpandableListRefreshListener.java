/*
 * Pull-to-refresh handler that reloads the fragment by reapplying its current load type.
 */
package app.contacts.ui;

import com.fanzhou.widget.PullToRefreshExpandableListView;

public class ExpandableListRefreshListener implements PullToRefreshExpandableListView.OnRefreshListener {
    public final ContactSelectFragment2 fragment;

    public ExpandableListRefreshListener(ContactSelectFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // For load types 2 and 3, the fragment is flagged as fromReturn before the reload.
        if (fragment.loadType == 2 || fragment.loadType == 3) {
            fragment.fromReturn = true;
        }
        fragment.setLoadType(fragment.loadType);
    }
}
