/*
 * Pull-to-refresh listener that asks the group fragment to reload its groups.
 */
package app.contacts.ui;

import com.fanzhou.widget.PullToRefreshListView;

public class PullRefreshListener4 implements PullToRefreshListView.OnRefreshListener {
    public final PersonGroupFragment fragment;

    public PullRefreshListener4(PersonGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Each pull triggers a reload; no check is made here for a load already running.
        PersonGroupFragment.reloadGroups(fragment);
    }
}
