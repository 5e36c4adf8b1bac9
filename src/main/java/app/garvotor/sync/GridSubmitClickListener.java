/*
 * Passes a click on the attached view to the grid source activity's submitGrid. The call is
 * wrapped between the click instrumentation's enter and exit hooks.
 */
package app.garvotor.sync;

import android.view.View;

import com.selnevio.garvotor.activity.syncClass.GridSourceActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

//提交
@NBSInstrumented
public class GridSubmitClickListener implements View.OnClickListener{
    private final GridSourceActivity gridActivity;

    public GridSubmitClickListener(GridSourceActivity gridActivity) {
        this.gridActivity = gridActivity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // This listener holds nothing but the activity reference. All submit work, and any
        // handling of its result, happens in the activity.
        gridActivity.submitGrid();
        NBSActionInstrumentation.onClickEventExit();
    }
}
