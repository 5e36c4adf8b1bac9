/*
 * Click handler that delegates to the course attachment view's own openAttachment. The
 * instrumentation enter and exit calls wrap it so the click is recorded as one action.
 */
package chat.attachment.listeners;

import android.view.View;

import com.elnoren.mobile.chat.widget.AttachmentViewChatCourse;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CourseAttachmentViewClickListener implements View.OnClickListener {
    public final AttachmentViewChatCourse view;

    public CourseAttachmentViewClickListener(AttachmentViewChatCourse view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        view.openAttachment();
        NBSActionInstrumentation.onClickEventExit();
    }
}
