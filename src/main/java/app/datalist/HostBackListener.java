/*
 * Routes a click to the back handling of the activity hosting the given DataListFragment2, between
 * the instrumentation enter and exit calls that bracket the handling.
 */
package app.datalist;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HostBackListener implements View.OnClickListener {
    public final DataListFragment2 host;

    public HostBackListener(DataListFragment2 target) {
        super();
        host = target;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        host.getActivity().onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }
}
