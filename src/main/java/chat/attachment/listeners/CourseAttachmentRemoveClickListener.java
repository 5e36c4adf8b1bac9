/*
 * Click handler for a course attachment view. It hands the view's attachment to the view's
 * attachment listener and then hides the action view. Both steps are skipped when the view has no
 * listener.
 */
package chat.attachment.listeners;

import android.view.View;

import com.elnoren.mobile.chat.widget.AttachmentViewChatCourse;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CourseAttachmentRemoveClickListener implements View.OnClickListener {
    public final AttachmentViewChatCourse view;

    public CourseAttachmentRemoveClickListener(AttachmentViewChatCourse view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (AttachmentViewChatCourse.getListener(view) != null) {
            AttachmentViewChatCourse.getAttachmentListener(view).onAttachmentClick(AttachmentViewChatCourse.getAttachment(view));
            // Hiding happens only after onAttachmentClick returns, so while the listener runs the
            // action view is still shown.
            AttachmentViewChatCourse.getActionView(view).setVisibility(View.GONE);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
