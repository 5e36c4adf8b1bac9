/*
 * Click handler that delegates to the chat message attachment view's openAttachment. The
 * instrumentation enter and exit calls around it record the click as one action.
 */
package chat.attachment.listeners;

import android.view.View;

import com.elnoren.mobile.chat.widget.AttachmentViewChatMessage;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MessageAttachmentViewClickListener implements View.OnClickListener {
    public final AttachmentViewChatMessage view;

    public MessageAttachmentViewClickListener(AttachmentViewChatMessage view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        view.openAttachment();
        NBSActionInstrumentation.onClickEventExit();
    }
}
