/*
 * Pull-to-refresh handler that reloads the contact fragment's person list each time the user pulls
 * to refresh.
 */
package app.contacts.ui;

import com.fanzhou.widget.PullToRefreshAndLoadExpandableListView;

public class RefreshListener implements PullToRefreshAndLoadExpandableListView.OnRefreshListener {
    public final ContactFragment owner;

    public RefreshListener(ContactFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.loadPersons();
    }
}
