/*
 * Hides the ChatFragment's empty view and reloads its groups with the fragment's current keyword,
 * using the fragment's static accessors, inside the NBS click instrumentation.
 */
package app.chat.group2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PanelCloseClickListener implements View.OnClickListener {
    public final ChatFragment owner;

    public PanelCloseClickListener(ChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ChatFragment.emptyViewOf(owner).setVisibility(View.GONE);
        ChatFragment.loadGroupsOf(owner, ChatFragment.keywordOf(owner));
        NBSActionInstrumentation.onClickEventExit();
    }

}
