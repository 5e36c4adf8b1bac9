/*
 * Forwards a tap on a chat attachment to ChattingActivity.onAttachmentClick. The activity, message
 * and attachment are captured when the listener is built, so each row gets its own instance. The
 * static handler runs between the instrumentation enter and exit calls.
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.hyphenate.chat.EMMessage;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChatAttachmentClickListener implements View.OnClickListener {
    public final ChattingActivity activity;
    public final EMMessage message;
    public final Attachment attachment;

    public ChatAttachmentClickListener(ChattingActivity activity, EMMessage message, Attachment attachment) {
        this.activity = activity;
        this.message = message;
        this.attachment = attachment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // All three captured values are passed as they were at construction; a recycled row needs
        // a new listener rather than changed fields.
        ChattingActivity.onAttachmentClick(this.activity, this.message, this.attachment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
