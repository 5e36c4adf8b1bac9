/*
 * Click listener that hands every tap to TopicListFragment2.callOnShareClicked for the fragment
 * fixed at construction, between the monitoring agent's enter and exit hooks.
 */
package app.group.listener2;

import app.study.main.group.topic.TopicListFragment2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyClickListener6 implements View.OnClickListener {
    public final TopicListFragment2 replyView;

    public ReplyClickListener6(TopicListFragment2 view) {
        this.replyView = view;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit hooks are meant to pair, so the share call sits between them.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TopicListFragment2.callOnShareClicked(replyView);
        NBSActionInstrumentation.onClickEventExit();
    }
}
