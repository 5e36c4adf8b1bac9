/*
 * Click handler that delegates a click on the course-clone view to that view's own performAction.
 */
package app.attachment.ui;

import android.view.View;

import com.elnoren.mobile.attachment.AttachmentViewCourseClone;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CourseCloneClickListener implements View.OnClickListener{
    public final AttachmentViewCourseClone clone;

    public CourseCloneClickListener(AttachmentViewCourseClone clone) {
        this.clone = clone;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Delegating to the view keeps the click logic in one place; this listener only adds the
        // instrumentation bracket.
        clone.performAction();
        NBSActionInstrumentation.onClickEventExit();
    }
}
