/*
 * Click handler that hands every click to ClassGroupListActivity.handleClick for the stored
 * activity, bracketed by the instrumentation agent's enter and exit calls.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ui.ClassGroupListActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClassGroupClickListener2 implements View.OnClickListener{
    public final ClassGroupListActivity activity;

    public ClassGroupClickListener2(ClassGroupListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The enter call comes before the handler and the exit call after it, so the two stay
        // paired around the work.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ClassGroupListActivity.handleClick(activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
