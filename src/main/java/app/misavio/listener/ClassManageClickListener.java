/*
 * Forwards a click to the sort callback registered on the class manage adapter, wrapped in NBS
 * enter and exit calls so the instrumentation records each click.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ui.TeacherClassManageAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClassManageClickListener implements View.OnClickListener {
    public final TeacherClassManageAdapter adapter;


    public ClassManageClickListener(TeacherClassManageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // With no listener registered on the adapter the click is dropped, and the exit call still
        // runs.
        if (TeacherClassManageAdapter.getListener(adapter) != null) {
            TeacherClassManageAdapter.getListener(adapter).onSortClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
