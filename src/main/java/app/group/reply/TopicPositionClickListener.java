/*
 * Click listener bound to a row position. On click it passes that position to the ReplyMeAdapter
 * listener's onUserClicked, and without a listener only the instrumentation calls run.
 */
package app.group.reply;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicPositionClickListener implements View.OnClickListener {
    public final ReplyMeAdapter owner;
    /**
     * Fixed when the listener is built, so it does not follow later changes to the adapter's
     * items.
     */
    public final int position;

    public TopicPositionClickListener(ReplyMeAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (owner.getListener() != null) {
            owner.getListener().onUserClicked(position);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
