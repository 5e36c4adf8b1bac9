/*
 * Forwards a click on the topic body view to the onBodyClick method of the view's own listener,
 * skipping the call when no listener is set; the instrumentation hooks run in both cases.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.ViewTopicBody;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicBodyClickListener7 implements View.OnClickListener {
    public final ViewTopicBody body;

    public TopicBodyClickListener7(ViewTopicBody viewBody) {
        this.body = viewBody;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (body.listener != null) {
            body.listener.onBodyClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
