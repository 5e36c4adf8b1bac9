/*
 * Passes a click on the attached view to the PPT list activity's submitPpt. The call is wrapped
 * between the click instrumentation's enter and exit hooks.
 */
package app.garvotor.sync;

import android.view.View;

import com.selnevio.garvotor.activity.syncClass.PptListActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

//PPT提交
@NBSInstrumented
public class PptActionClickListener implements View.OnClickListener{
    private final PptListActivity pptActivity;

    public PptActionClickListener(PptListActivity activity) {
        this.pptActivity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener keeps only the activity reference, so the submit acts on whatever state the
        // activity holds at the moment of the click.
        pptActivity.submitPpt();
        NBSActionInstrumentation.onClickEventExit();
    }
}
