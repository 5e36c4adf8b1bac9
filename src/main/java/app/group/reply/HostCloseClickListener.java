/*
 * Forwards a click to the host TopicRewardBinder's reward listener as a close request, between
 * instrumentation enter and exit calls.
 */
package app.group.reply;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HostCloseClickListener implements View.OnClickListener {

    public final TopicRewardBinder host;

    public HostCloseClickListener(TopicRewardBinder topicRewardBinder) {
        this.host = topicRewardBinder;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is fetched and null-checked first, so a host with no reward listener turns
        // the click into a no-op apart from instrumentation.
        if (TopicRewardBinder.getRewardListener(this.host) != null) {
            TopicRewardBinder.getRewardListener(this.host).onClose();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
