/*
 * Click handler that opens teacher management on the class manager activity, inside
 * instrumentation enter and exit calls.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ui.TeacherClassManagerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TeacherManagerClickListener implements View.OnClickListener {
    public final TeacherClassManagerActivity activity;

    public TeacherManagerClickListener(TeacherClassManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // If manageTeachers throws, the exit call below is skipped and the enter call is left
        // unmatched.
        TeacherClassManagerActivity.manageTeachers(activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
