/*
 * Opens the presenter's search on any click of the view it is attached to, with the call wrapped
 * in instrumentation enter and exit hooks. It does not check which view was clicked.
 */
package app.misavio.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ManageClickListener implements View.OnClickListener {
    public final CourseActions presenter;

    public ManageClickListener(CourseActions p) {
        this.presenter = p;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        CourseActions.openSearch(presenter);
        NBSActionInstrumentation.onClickEventExit();
    }
}
