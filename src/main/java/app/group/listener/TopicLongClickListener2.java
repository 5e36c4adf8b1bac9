/*
 * Long-press handler for a topic row that passes the row's item view, its two cover views and the
 * topic to the adapter listener's onTopicLongClick.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.branch.TopicRootAdapter;

/**
 * 话题长按监听器
 * <p>
 * 这个类是TopicRootAdapter中话题项目的长按监听器
 * 机制：通过回调接口将长按事件传递给适配器的监听器处理
 */
public class TopicLongClickListener2 implements View.OnLongClickListener {

    public final TopicRootAdapter adapter;     // 适配器引用
    public final TopicRootAdapter.TopicViewHolder holder;       // 视图保持器引用
    public final Topic topic;                   // 话题对象

    public TopicLongClickListener2(TopicRootAdapter adapter, TopicRootAdapter.TopicViewHolder holder, Topic topic) {
        this.adapter = adapter;
        this.holder = holder;
        this.topic = topic;
    }

    /**
     * 长按事件处理方法
     * 获取长按监听器并触发话题长按事件
     */
    @Override
    public boolean onLongClick(View v) {
        // The views come from the holder captured at bind time rather than from the pressed view
        // v; the returned boolean decides whether Android treats the press as consumed.
        return TopicRootAdapter.getListener(adapter).onTopicLongClick(holder.itemView, holder.viewCover, holder.attachmentCover, topic);
    }
}
