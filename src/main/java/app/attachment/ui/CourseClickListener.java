/*
 * Click handler that delegates a click on the course view to the view's own performAction.
 */
package app.attachment.ui;

import android.view.View;

import com.elnoren.mobile.attachment.AttachmentViewCourse;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CourseClickListener implements View.OnClickListener {
    public final AttachmentViewCourse course;

    public CourseClickListener(AttachmentViewCourse course) {
        this.course = course;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Whatever performAction does runs inside the instrumentation enter and exit calls, so it
        // is measured with this click.
        course.performAction();
        NBSActionInstrumentation.onClickEventExit();
    }
}
