/*
 * Pull-to-refresh handler. With network access it pulls data for the current account, and
 * refreshCallback later stops the spinner and reloads. Without network access it stops the spinner
 * at once.
 */
package app.oa.schedule;

import android.support.v4.widget.SwipeRefreshLayout;

import com.elnoren.study.account.AccountManager;

import app.common.util.NetworkUtils2;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ScheduleFragment2 fragment;

    public RefreshListener(ScheduleFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if(NetworkUtils2.isNetworkAvailable(fragment.getContext())) {
            // The spinner stays on until RefreshDoneCallback runs for this pull.
            ScheduleSync.pullData(fragment.getContext(),
                    AccountManager.getInstance().getCurrentAccount().getUid(),
                    fragment.refreshCallback);
        } else {
            //注意要关，不然会一直转
            fragment.refreshLayout.setRefreshing(false);
        }
    }
}
