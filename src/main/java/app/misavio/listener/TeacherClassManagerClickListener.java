/*
 * Click listener that ignores which view was clicked and calls the teacher class manager
 * activity's static openManage helper, wrapped in the instrumentation enter and exit hooks.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ui.TeacherClassManagerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TeacherClassManagerClickListener implements View.OnClickListener {

    public final TeacherClassManagerActivity activity;

    public TeacherClassManagerClickListener(TeacherClassManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TeacherClassManagerActivity.openManage(activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
