/*
 * Forwards a tap on the topic body view to that view's callback field, which is read at tap time.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.ViewTopicBody;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicBodyClickListener4 implements View.OnClickListener {

    public final ViewTopicBody topicBody;

    public TopicBodyClickListener4(ViewTopicBody viewTopicBody) {
        this.topicBody = viewTopicBody;
    }

    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The callback is used without a null check, so it has to be set before the view can be
        // tapped.
        this.topicBody.callback.onBodyClick();
        NBSActionInstrumentation.onClickEventExit();
    }
}
