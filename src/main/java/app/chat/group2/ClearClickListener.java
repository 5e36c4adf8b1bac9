/*
 * Click handler that hands every click to ConversationFragment.openContactsFor for its owning
 * fragment. The instrumentation enter and exit calls bracket that delegation.
 */
package app.chat.group2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClearClickListener implements View.OnClickListener {

    public final ConversationFragment owner;

    public ClearClickListener(ConversationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ConversationFragment.openContactsFor(owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
