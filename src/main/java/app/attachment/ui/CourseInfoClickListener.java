/*
 * Click handler that delegates a click on the course-info view to that view's own performAction.
 */
package app.attachment.ui;

import android.view.View;

import com.elnoren.mobile.attachment.AttachmentViewCourseInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CourseInfoClickListener implements View.OnClickListener{
    public final AttachmentViewCourseInfo info;

    public CourseInfoClickListener(AttachmentViewCourseInfo info) {
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Run between the instrumentation enter and exit calls, so the action's time is recorded
        // against this click.
        info.performAction();
        NBSActionInstrumentation.onClickEventExit();
    }
}
