/*
 * Pull-to-refresh listener that reloads a PraiseUserActivity's users through
 * PraiseUserActivity.refreshUsers whenever the list is pulled.
 */
package app.group.listener2;

import com.elnoren.mobile.group.ui.PraiseUserActivity;
import com.fanzhou.widget.PullToRefreshAndLoadListView;

public class RefreshListener2 implements PullToRefreshAndLoadListView.OnRefreshListener {

    public final PraiseUserActivity activity;

    public RefreshListener2(PraiseUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        PraiseUserActivity.refreshUsers(activity);
    }
}
