/*
 * Long-click handler for a topic row in TopicSubListAdapter. It reports the row's content view,
 * cover overlay and topic to the adapter's topic listener through onTopicAction, and
 * TopicActionListener2 receives these as its anchor and content views. It returns true even when
 * no listener is set, so the long press is always consumed.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.ui.TopicSubListAdapter;

public class SubListLongClickListener implements View.OnLongClickListener {
    public final TopicSubListAdapter adapter;
    public final TopicSubListAdapter.TopicViewHolder holder;
    public final Topic topic;

    public SubListLongClickListener( TopicSubListAdapter topicSubListAdapter,  TopicSubListAdapter.TopicViewHolder topicViewHolder,  Topic topic) {
        this.adapter = topicSubListAdapter;
        this.holder = topicViewHolder;
        this.topic = topic;
    }


    @Override
    public boolean onLongClick(View v) {
        if (TopicSubListAdapter.getTopicListener(adapter) != null) {
            TopicSubListAdapter.getTopicListener(adapter).onTopicAction(holder.contentView, holder.coverOverlay, topic);
        }
        return true;
    }
}
