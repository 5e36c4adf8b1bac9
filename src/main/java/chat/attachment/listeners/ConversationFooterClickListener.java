/*
 * Forwards a click on the conversation footer to the footer's registered listener as a
 * quit-or-dismiss request for the stored group, along with the notify flag given at construction.
 * The handling is wrapped in enter and exit calls to the instrumentation agent.
 */
package chat.attachment.listeners;

import android.view.View;

import com.elnoren.mobile.chat.widget.ConversationInfoFooter;
import com.hyphenate.chat.EMGroup;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ConversationFooterClickListener implements View.OnClickListener {
    public final ConversationInfoFooter footer;
    public final EMGroup group;
    public final boolean notify;

    public ConversationFooterClickListener(ConversationInfoFooter footer, EMGroup group, boolean notify){
        this.footer = footer;
        this.group = group;
        this.notify = notify;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // With no listener registered the click is ignored, but the exit call below still runs.
        if (ConversationInfoFooter.getListener(footer) != null) {
            ConversationInfoFooter.getListener(footer).onQuitOrDismissRequested(group, notify);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
