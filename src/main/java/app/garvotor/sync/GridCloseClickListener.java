/*
 * Closes the grid source activity when the attached view is clicked. The finish call sits between
 * the click instrumentation's enter and exit hooks.
 */
package app.garvotor.sync;

import android.view.View;

import com.selnevio.garvotor.activity.syncClass.GridSourceActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

//关闭
@NBSInstrumented
public class GridCloseClickListener implements View.OnClickListener{
    private final GridSourceActivity gridActivity;

    public GridCloseClickListener(GridSourceActivity gridActivity) {
        this.gridActivity = gridActivity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Keep the exit hook after the action so that each enter call is matched by an exit call.
        gridActivity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
