package app.contacts.ui;

import com.fanzhou.widget.PullToRefreshExpandableListView;

/**
 * Pull-to-refresh reloads using the current load type.
 */
public class ExpandableListRefreshListener implements PullToRefreshExpandableListView.OnRefreshListener {
    public final ContactSelectFragment2 activity;

    public ExpandableListRefreshListener(ContactSelectFragment2 activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Load types 2 and 3 set fromReturn before the reload.
        if (activity.loadType == 2 || activity.loadType == 3) {
            activity.fromReturn = true;
        }
        activity.setLoadType(activity.loadType);
    }
}
