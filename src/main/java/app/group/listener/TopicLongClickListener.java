/*
 * Handles a long press on a topic row by passing the holder's root and cover views, a null third
 * argument and the topic to the adapter's listener. The boolean it returns tells Android whether
 * the press was consumed.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.branch.TopicRootAdapter;

public class TopicLongClickListener implements View.OnLongClickListener {

public final TopicRootAdapter adapter;
public final TopicRootAdapter.TopSignViewHolder holder;
public final Topic topic;

public TopicLongClickListener(TopicRootAdapter adapter, TopicRootAdapter.TopSignViewHolder holder, Topic topic) {
this.adapter = adapter;
this.holder = holder;
this.topic = topic;
}

@Override
public boolean onLongClick(View v) {
return TopicRootAdapter.getListener(adapter).onTopicLongClick(holder.rootView, holder.coverView, null, topic);
}

}
