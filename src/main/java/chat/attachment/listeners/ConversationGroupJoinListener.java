/*
 * Click handler on a conversation group header that hands the group captured at construction to
 * the header listener's onGroupClick. When the header has no listener, the click does nothing
 * beyond the instrumentation calls.
 */
package chat.attachment.listeners;

import android.view.View;

import com.elnoren.mobile.chat.widget.ConversationGroupHeader;
import com.hyphenate.chat.EMGroup;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ConversationGroupJoinListener implements View.OnClickListener {
    public final ConversationGroupHeader header;
    public final EMGroup group;

    /**
     * The group is fixed at construction, so showing a different group on the header needs a new
     * listener instance.
     */
    public ConversationGroupJoinListener(ConversationGroupHeader header, EMGroup group) {
        this.header = header;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (ConversationGroupHeader.getListener(header) != null) {
            ConversationGroupHeader.getListener(header).onGroupClick(group);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
