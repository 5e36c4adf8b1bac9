/*
 * Long-press handler for a topic row. When the adapter has a TopicEventListener, it passes that
 * listener the holder's contentView and coverOverlay together with the topic.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.ui.TopicSubListAdapter;

public class TopicSubLongClickListener implements View.OnLongClickListener {
    public final TopicSubListAdapter adapter;
    public final TopicSubListAdapter.TopicViewHolder holder;
    public final Topic topic;

    public TopicSubLongClickListener(TopicSubListAdapter topicListAdapter, TopicSubListAdapter.TopicViewHolder holder, Topic topicItem) {
        this.adapter = topicListAdapter;
        this.holder = holder;
        this.topic = topicItem;
    }

    @Override
    public boolean onLongClick(View v) {
        if (TopicSubListAdapter.getTopicListener(adapter) != null) {
            TopicSubListAdapter.TopicEventListener listener = TopicSubListAdapter.getTopicListener(adapter);
            listener.onTopicAction(
               holder.contentView,
               holder.coverOverlay,
               topic);
        }
        // Returns true even when no listener is set, so the long press is always consumed and no
        // normal click follows it.
        return true;
    }
}
