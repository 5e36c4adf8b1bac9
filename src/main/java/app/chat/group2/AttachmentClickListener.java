/*
 * Binds one chat message and one of its attachments to a view, so a tap hands both, together with
 * the chatting activity, to the static ChattingActivity.onAttachmentClick handler.
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.hyphenate.chat.EMMessage;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 点击消息中的附件后的点击事件
 *
 */
@NBSInstrumented
public class AttachmentClickListener implements View.OnClickListener {
    public final ChattingActivity activity;
    public final Attachment attachment;
    public final EMMessage message;

    public AttachmentClickListener(ChattingActivity activity, EMMessage message, Attachment attachment) {
        this.activity = activity;
        this.message = message;
        this.attachment = attachment;
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls bracket the delegated work, so any new click
        // logic belongs between them.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ChattingActivity.onAttachmentClick(activity, message, attachment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
