/*
 * Click handler for a topic body view that tells the body's listener about the click, when a
 * listener is set.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.ViewTopicBody;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicBodyClickListener6 implements View.OnClickListener {
    public final ViewTopicBody body;

    public TopicBodyClickListener6(ViewTopicBody body) {
        this.body = body;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is read once into a local, so the null check and the call see the same
        // reference even if the field changes.
        ViewTopicBody.BodyListener listener = this.body.listener;
        if (listener != null) {
            listener.onBodyClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
