/*
 * Forwards a pull-to-refresh gesture on an expandable list to the owning ContactFragment's
 * refreshContacts, and keeps no state of its own.
 */
package app.contacts.ui;

import com.fanzhou.widget.PullToRefreshExpandableListView;

public class PersonGroupRefreshListener implements PullToRefreshExpandableListView.OnRefreshListener {
    private final ContactFragment owner;

    public PersonGroupRefreshListener(ContactFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.refreshContacts();
    }
}
