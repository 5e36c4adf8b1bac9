/*
 * Hands any click on its view to the course knowledge activity's static action handler, using the
 * activity captured at construction.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.CourseKnowledgeActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CourseKnowledgeActionClickListener implements View.OnClickListener {
    public final CourseKnowledgeActivity activity;

    public CourseKnowledgeActionClickListener(CourseKnowledgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The clicked view is not passed on, so the handler receives only the activity.
        CourseKnowledgeActivity.handleActionClick(activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
