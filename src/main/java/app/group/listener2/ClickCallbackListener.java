/*
 * Runs the topic body's callback when the view is clicked. If no callback is set, the click is
 * swallowed apart from the instrumentation calls around it.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.ViewTopicBody;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClickCallbackListener implements View.OnClickListener {

    public final ViewTopicBody body;

    public ClickCallbackListener(ViewTopicBody body) {
        this.body = body;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // callback is a field read at click time, so it may be assigned after this listener is
        // attached.
        if (body.callback != null) {
            body.callback.onCallback();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
