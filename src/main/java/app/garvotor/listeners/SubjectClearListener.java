/*
 * Click handler that empties the resource screen's selected-resources list in place and then
 * closes the screen.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.SubjectResourceActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SubjectClearListener implements View.OnClickListener {

    public final SubjectResourceActivity activity;

    public SubjectClearListener(SubjectResourceActivity subjectResourceActivity) {
        this.activity = subjectResourceActivity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The list object is cleared, not replaced, so any other holder of the same list also sees
        // it empty.
        SubjectResourceActivity.getSelectedResources(activity).clear();
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
