/*
 * Click listener that forwards a tap to TopicListFragment2.callOnShareClicked for the fragment it
 * was built with. The call sits between the instrumentation enter and exit calls.
 */
package app.group.listener2;

import app.study.main.group.topic.TopicListFragment2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ActionClickListener5 implements View.OnClickListener {

    public final TopicListFragment2 owner;

    public ActionClickListener5(TopicListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The enter call runs first and the exit call runs last, so the forwarded share handling
        // is bracketed by them.
        TopicListFragment2.callOnShareClicked(owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
