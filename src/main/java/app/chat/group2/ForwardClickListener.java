/*
 * Click listener that passes a tap to its MessageReadersFragment's openSettingsPage, wrapped in
 * the NBS instrumentation enter and exit calls so the click is tracked.
 */
package app.chat.group2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ForwardClickListener implements View.OnClickListener {
    public final MessageReadersFragment owner;

    public ForwardClickListener(MessageReadersFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        owner.openSettingsPage();
        NBSActionInstrumentation.onClickEventExit();
    }
}
