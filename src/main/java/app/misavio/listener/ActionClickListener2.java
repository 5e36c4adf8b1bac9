/*
 * Click listener that hands every click on its view to CourseActions.handleActionClick for the
 * owner it was built with, between the NBSActionInstrumentation enter and exit calls.
 */
package app.misavio.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ActionClickListener2 implements View.OnClickListener {
    public final CourseActions owner;

    public ActionClickListener2(CourseActions owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        CourseActions.handleActionClick(owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
