/*
 * Click listener for the topic image adapter that calls onAdd on the adapter's listener, fetching
 * it twice, and skips the call when no listener is set. Instrumentation enter and exit calls wrap
 * the handler.
 */
package app.misavio.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ViewClickListener implements View.OnClickListener {

    public final TopicImageAdapter owner;

    public ViewClickListener(TopicImageAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (TopicImageAdapter.getListener(owner) != null) {
            TopicImageAdapter.getListener(owner).onAdd();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
