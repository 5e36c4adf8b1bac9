/*
 * Click handler that passes the click to ConversationEditFragment.openMoveFolderFor for the
 * fragment it was built with, between the instrumentation enter and exit calls.
 */
package app.chat.group2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FirstActionClickListener implements View.OnClickListener {

    public final ConversationEditFragment owner;

    public FirstActionClickListener(ConversationEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ConversationEditFragment.openMoveFolderFor(owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
