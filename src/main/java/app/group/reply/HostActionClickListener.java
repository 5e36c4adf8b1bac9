/*
 * Forwards a click to the host TopicRewardBinder's reward listener as a score click. The
 * forwarding call sits between the instrumentation enter and exit calls.
 */
package app.group.reply;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HostActionClickListener implements View.OnClickListener {

    public final TopicRewardBinder host;

    public HostActionClickListener(TopicRewardBinder topicRewardBinder) {
        this.host = topicRewardBinder;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TopicRewardBinder.getRewardListener(this.host).onScoreClick();
        NBSActionInstrumentation.onClickEventExit();
    }
}
