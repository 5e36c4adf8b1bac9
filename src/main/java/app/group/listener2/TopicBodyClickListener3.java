/*
 * Click handler for the more action of a ViewTopicBody. It calls onMoreClick on the body's action
 * listener when one is set; otherwise only the instrumentation enter and exit hooks run.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.ViewTopicBody;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicBodyClickListener3 implements View.OnClickListener {

    public final ViewTopicBody body;

    public TopicBodyClickListener3(ViewTopicBody body) {
        this.body = body;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (body.actionListener != null) {
            body.actionListener.onMoreClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
