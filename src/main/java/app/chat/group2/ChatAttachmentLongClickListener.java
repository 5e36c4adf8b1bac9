/*
 * Sends a tap on an attachment's option control to ChattingActivity.onAttachmentOptionClicked,
 * passing the activity, message and attachment captured at construction. The class implements
 * View.OnClickListener, so it has to be registered with setOnClickListener to fire. The handler
 * runs between the instrumentation enter and exit calls.
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.hyphenate.chat.EMMessage;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChatAttachmentLongClickListener implements View.OnClickListener {
    public final ChattingActivity activity;
    public final EMMessage message;
    public final Attachment attachment;

    public ChatAttachmentLongClickListener(ChattingActivity activity, EMMessage message, Attachment attachment) {
        this.activity = activity;
        this.message = message;
        this.attachment = attachment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ChattingActivity.onAttachmentOptionClicked(this.activity, this.message, this.attachment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
