/*
 * Finishes the PPT list activity when the attached view is clicked, wrapping the call in the click
 * instrumentation's enter and exit hooks.
 */
package app.garvotor.sync;

import android.view.View;

import com.selnevio.garvotor.activity.syncClass.PptListActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

//PPT关闭
@NBSInstrumented
public class PptCloseClickListener implements View.OnClickListener{
    private final PptListActivity pptActivity;

    public PptCloseClickListener(PptListActivity activity){
        this.pptActivity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // There is no confirmation step: one click closes the screen straight away.
        pptActivity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
