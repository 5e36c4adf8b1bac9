/*
 * Forwards a tap on the topic body view to the body's listener as onBodyClick.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.ViewTopicBody;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicBodyClickListener2 implements View.OnClickListener {

    public final ViewTopicBody body;

    public TopicBodyClickListener2(ViewTopicBody body) {
        this.body = body;
    }

    @Override public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Read into a local once, so the null check and the call use the same listener even if the
        // field changes in between.
        ViewTopicBody.BodyListener _listener = body.listener;
        if (_listener != null) {
            _listener.onBodyClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
