/*
 * Click handler for a topic body view. When a body callback is set, it calls the callback's onShow
 * and then its onHide.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.ViewTopicBody;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicBodyClickListener5 implements View.OnClickListener {
    public final ViewTopicBody body;

    public TopicBodyClickListener5(ViewTopicBody body) {
        this.body = body;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ViewTopicBody.BodyCallback c;
        c = body.callback;
        // With no callback set, the click does nothing beyond the instrumentation calls.
        if (c != null) {
            c.onShow();
            body.callback.onHide();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
