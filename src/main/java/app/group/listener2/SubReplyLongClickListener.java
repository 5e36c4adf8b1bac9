/*
 * Forwards a long press on a top topic row to the sub-list adapter's item listener, with the row's
 * root view, cover overlay and topic.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.ui.TopicSubListAdapter;

public class SubReplyLongClickListener implements View.OnLongClickListener {
    public final TopicSubListAdapter.TopTopicViewHolder holder;
    public final TopicSubListAdapter adapter;
    public final Topic topic;

    public SubReplyLongClickListener(TopicSubListAdapter adapter, TopicSubListAdapter.TopTopicViewHolder holder, Topic topic) {
        this.adapter = adapter;
        this.holder = holder;
        this.topic = topic;
    }

    @Override
    public boolean onLongClick(View v) {
        if (null != TopicSubListAdapter.getItemListener(adapter)) {
            TopicSubListAdapter.getItemListener(adapter).onTopicLongClick(holder.rootView, holder.coverOverlay, topic);
            return true;
        }
        // Returning false when no listener is registered leaves the press unconsumed, so the
        // view's normal handling still applies.
        return false;
    }
}
