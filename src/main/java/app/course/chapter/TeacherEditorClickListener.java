/*
 * Title-bar click handler for the teacher knowledge editor that dispatches on the view id: left
 * goes back, right saves, and the title opens the sort menu.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.TeacherCourseKnowledgeEditorActivity;
import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TeacherEditorClickListener implements View.OnClickListener {
    public final TeacherCourseKnowledgeEditorActivity activity;

    public TeacherEditorClickListener(TeacherCourseKnowledgeEditorActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        // Any other id falls through to the instrumentation exit without acting.
        int id = v.getId();
        if (id == R.id.btnLeft) {
            activity.onBackPressed();
        } else if (id == R.id.btnRight) {
            TeacherCourseKnowledgeEditorActivity.save(activity);
        } else if (id == R.id.tvTitle) {
            // The title is flagged as expanded before the sort menu is shown.
            TeacherCourseKnowledgeEditorActivity.setTitleExpanded(activity, true);
            TeacherCourseKnowledgeEditorActivity.showSortMenu(activity);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
