/*
 * Click handler that asks TopicListFragment2 to show its more menu, between instrumentation enter
 * and exit calls.
 */
package app.group.listener2;

import app.study.main.group.topic.TopicListFragment2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyClickListener5 implements View.OnClickListener {
    public final TopicListFragment2 owner;

    public ReplyClickListener5(TopicListFragment2 owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Called without any listener check, unlike the adapter-based handlers.
        TopicListFragment2.callShowMoreMenu(this.owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
