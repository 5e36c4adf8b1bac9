/*
 * Pull-to-refresh callback for the expandable list; each pull asks the add-group-member fragment
 * to reload its list through refreshList.
 */
package app.contacts.ui;

import com.fanzhou.widget.PullToRefreshExpandableListView;

public class PullRefreshListener implements PullToRefreshExpandableListView.OnRefreshListener {
    public final AddGroupMemberFragment fragment;
    
    public PullRefreshListener(AddGroupMemberFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onRefresh() {
        fragment.refreshList();
    }
}
