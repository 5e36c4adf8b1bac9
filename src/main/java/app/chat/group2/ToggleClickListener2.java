/*
 * Toggles select-all on the conversation edit screen. The flag is flipped and the selection
 * cleared; when the new state is selected, all of the fragment's conversations are added before
 * the adapter refreshes.
 */
package app.chat.group2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ToggleClickListener2 implements View.OnClickListener {
    public final ConversationEditFragment fragment;

    public ToggleClickListener2(ConversationEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ConversationEditFragment.setAllSelected(this.fragment, !ConversationEditFragment.isAllSelected(this.fragment));
        // Clearing first means a select-all never leaves duplicates, and a deselect leaves the
        // selection empty.
        ConversationEditFragment.getSelectedConversations(this.fragment).clear();
        if (ConversationEditFragment.isAllSelected(this.fragment)) {
            ConversationEditFragment.getSelectedConversations(this.fragment).addAll(this.fragment.conversations);
        }
        this.fragment.refreshAdapter();
        NBSActionInstrumentation.onClickEventExit();
    }
}
