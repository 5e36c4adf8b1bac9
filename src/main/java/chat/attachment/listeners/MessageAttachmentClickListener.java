/*
 * Click handler for a chat message attachment view. It passes the view's attachment to the view's
 * attachment listener's onAttachmentClick.
 */
package chat.attachment.listeners;

import android.view.View;

import com.elnoren.mobile.chat.widget.AttachmentViewChatMessage;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MessageAttachmentClickListener implements View.OnClickListener {
    public final AttachmentViewChatMessage view;

    public MessageAttachmentClickListener(AttachmentViewChatMessage view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // With no listener set, the click does nothing beyond the instrumentation calls.
        if (AttachmentViewChatMessage.getListener(view) != null) {
            AttachmentViewChatMessage.getAttachmentListener(view).onAttachmentClick(AttachmentViewChatMessage.getAttachment(view));
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
