/*
 * Click handler that asks the topic body's callback to hide. The callback is read once, so the
 * null check and the call use the same reference.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.ViewTopicBody;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicBodyDeleteClickListener implements View.OnClickListener {
    public final ViewTopicBody body;

    public TopicBodyDeleteClickListener(ViewTopicBody body) {
        this.body = body;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ViewTopicBody.BodyCallback c = body.callback;
        // If no callback is set, the click only runs the instrumentation calls.
        if (c != null){
            c.onHide();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
