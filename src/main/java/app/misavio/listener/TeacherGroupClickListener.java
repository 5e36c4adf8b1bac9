/*
 * Click handler for an action on the teacher class group manager. It forwards to the activity's
 * static onActionClick, between the instrumentation's enter and exit calls so the tap is recorded.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ui.TeacherClassGroupManagerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TeacherGroupClickListener implements View.OnClickListener {
    private final TeacherClassGroupManagerActivity activity;

    public TeacherGroupClickListener(TeacherClassGroupManagerActivity teacherClassGroupManagerActivity) {
        activity = teacherClassGroupManagerActivity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        TeacherClassGroupManagerActivity.onActionClick(activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
