/*
 * Click listener that passes one message and one attachment to the chat activity's
 * forwardAttachment when its view is tapped. The three fields are fixed at construction, so each
 * instance is bound to a single message and attachment.
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.hyphenate.chat.EMMessage;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AttachmentForwardClickListener implements View.OnClickListener {
    private final ChattingActivity activity;
    private final EMMessage message;
    private final Attachment attachment;

    public AttachmentForwardClickListener(ChattingActivity activity, EMMessage message, Attachment attachment) {
        this.activity = activity;
        this.message = message;
        this.attachment = attachment;
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls bracket the forwarding call so the click is
        // recorded around it.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.forwardAttachment(message, attachment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
