/*
 * Click handler that reports a praise action for one topic to the TopicRootAdapter's listener,
 * wrapped in the instrumentation enter and exit calls.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.branch.TopicRootAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 话题点击监听器
 * <p>
 * 功能说明：点击时通过适配器的监听器触发话题的赞操作
 */
@NBSInstrumented
public class TopicClickListener2 implements View.OnClickListener {

    public final TopicRootAdapter adapter;
    public final Topic topic;

    public TopicClickListener2(TopicRootAdapter adapter, Topic topic) {
        this.adapter = adapter;
        this.topic = topic;
    }

    /**
     * 点击事件处理方法
     *
     * @param view 被点击的视图
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The listener is looked up on each click, so it must be set on the adapter by then; false
        // is passed as the second argument every time.
        TopicRootAdapter.getListener(adapter).onTopicPraise(topic, false);
        NBSActionInstrumentation.onClickEventExit();
    }
}
