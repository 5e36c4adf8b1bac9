/*
 * Click listener for CourseListFragment that runs only the NBS instrumentation enter and exit
 * calls, leaving the click with no further effect.
 */
package app.resource.folder;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoOpClickListener implements View.OnClickListener {
    public final CourseListFragment fragment;

    public NoOpClickListener(CourseListFragment courseListFragment) {
        this.fragment = courseListFragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }
}
