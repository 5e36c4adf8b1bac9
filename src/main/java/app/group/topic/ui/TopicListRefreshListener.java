/*
 * Pull-to-refresh hook that passes each refresh gesture to TopicCheckListFragment's static
 * refreshTopics, so the refresh logic stays in the fragment.
 */
package app.group.topic.ui;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class TopicListRefreshListener implements OnRefreshListener {

    public final TopicCheckListFragment owner;

    public TopicListRefreshListener(TopicCheckListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        TopicCheckListFragment.refreshTopics(owner);
    }
}
