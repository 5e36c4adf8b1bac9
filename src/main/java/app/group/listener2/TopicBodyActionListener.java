/*
 * Click handler that forwards a tap on the topic body to the ViewTopicBody's action listener as
 * onTopicClick. When no listener is set, the call is skipped and only the instrumentation enter
 * and exit hooks run.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.ViewTopicBody;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicBodyActionListener implements View.OnClickListener {

    public final ViewTopicBody body;

    public TopicBodyActionListener(ViewTopicBody body) {
        this.body = body;
    }

    @Override
    public void onClick(View view){
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (body.actionListener != null) {
            body.actionListener.onTopicClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
