/*
 * Opens the image at a fixed index of a topic body when the bound view is clicked, with the call
 * wrapped in click instrumentation.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.ViewTopicBody;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicBodyClickListener implements View.OnClickListener {
    public final ViewTopicBody body;
    /**
     * Index of the image within the topic body, fixed when the listener is created for its view.
     */
    public final int index;

    public TopicBodyClickListener(ViewTopicBody body, int index) {
        this.body = body;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ViewTopicBody.showImage(body, index);
        NBSActionInstrumentation.onClickEventExit();
    }
}
