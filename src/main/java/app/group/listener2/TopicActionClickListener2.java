/*
 * Click handler that passes a tap on to TopicListFragment2's forward-click handling. The call is
 * wrapped between the instrumentation enter and exit calls that bracket the click.
 */
package app.group.listener2;

import app.study.main.group.topic.TopicListFragment2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicActionClickListener2 implements View.OnClickListener {
    public final TopicListFragment2 owner;

    public TopicActionClickListener2(TopicListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TopicListFragment2.callOnForwardClicked(this.owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
