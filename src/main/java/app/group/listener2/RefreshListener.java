/*
 * Pull-to-refresh handler for the topic detail screen that marks a refresh as pending, resets the
 * from type to 0 and hides the list footer, all before reloading the replies, so the reload sees
 * the reset state.
 */
package app.group.listener2;

import android.support.annotation.NonNull;
import android.view.View;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class RefreshListener implements OnRefreshListener {
    public final TopicDetailFragment fragment;

    public RefreshListener(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        fragment.setRefreshPending(true);
        fragment.setFromType(0);
        fragment.getAdapter().setFooterState(View.GONE);
        fragment.runReloadReplies();
    }
}
