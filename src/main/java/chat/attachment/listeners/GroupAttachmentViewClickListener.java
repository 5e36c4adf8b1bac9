/*
 * Click handler that forwards the click to the chat group attachment view's openAttachment,
 * bracketed by the instrumentation enter and exit calls.
 */
package chat.attachment.listeners;

import android.view.View;

import com.elnoren.mobile.chat.widget.AttachmentViewChatGroup;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupAttachmentViewClickListener implements View.OnClickListener {
    public final AttachmentViewChatGroup view;

    public GroupAttachmentViewClickListener(AttachmentViewChatGroup view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        view.openAttachment();
        NBSActionInstrumentation.onClickEventExit();
    }
}
