/*
 * Click handler that closes the activity hosting a RedPacketOpenFragment, bracketed by the
 * instrumentation's enter and exit calls.
 */
package app.chat.group2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The close button of the red packet: closes the screen.
 */
@NBSInstrumented
public class FinishClickListener implements View.OnClickListener {
    public final RedPacketOpenFragment owner;

    public FinishClickListener(RedPacketOpenFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The activity is reached through the fragment, and the whole activity finishes, not just
        // the fragment.
        RedPacketOpenFragment.getHostActivity(owner).finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
