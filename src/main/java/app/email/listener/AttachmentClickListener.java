/*
 * Opens an attachment on the email detail screen when its view is tapped, using the view's tag as
 * the index into the activity's attachment list. Each click is bracketed by instrumentation enter
 * and exit calls, and both return paths close with the exit call.
 */
package app.email.listener;

import android.view.View;

import app.email.common.CollectionUtils;
import com.elnoren.email.activity.EmailDetailActivity;
import com.elnoren.email.bean.Attachment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 点击附件监听器
 */
@NBSInstrumented
public class AttachmentClickListener implements View.OnClickListener {

    public final EmailDetailActivity activity;

    public AttachmentClickListener(EmailDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // With no attachments there is nothing to index, so the click ends here after the exit
        // call.
        if (CollectionUtils.isEmpty(EmailDetailActivity.getAttachments(activity))) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // The tag must hold an Integer that is a valid position in the attachment list; a missing
        // tag fails the unboxing and a position past the end fails the get.
        int index = (Integer) v.getTag();
        Attachment attachment = EmailDetailActivity.getAttachments(activity).get(index);
        EmailDetailActivity.openAttachment(activity, attachment, index);
        NBSActionInstrumentation.onClickEventExit();
    }
}
