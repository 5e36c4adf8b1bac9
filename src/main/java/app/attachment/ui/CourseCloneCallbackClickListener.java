/*
 * Click handler for a course-clone attachment view that forwards the view's attachment to its
 * operationCallback when that callback is set.
 */
package app.attachment.ui;

import android.view.View;

import com.elnoren.mobile.attachment.AttachmentViewCourseClone;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CourseCloneCallbackClickListener  implements View.OnClickListener{
    public final AttachmentViewCourseClone clone;

    public CourseCloneCallbackClickListener(AttachmentViewCourseClone clone) {
        this.clone = clone;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // With no callback attached, the click is swallowed and nothing else happens.
        if (clone.operationCallback != null){
            clone.operationCallback.onOperation(clone.attachment);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
