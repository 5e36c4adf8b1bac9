/*
 * Click handler for the share-person list that reloads the list when the reload view is tapped.
 * The handling is wrapped in the NBS instrumentation enter and exit calls.
 */
package app.dalnetia.listener;

import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.ui.CloudSharePersonListActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReloadClickListener implements View.OnClickListener {

    public final CloudSharePersonListActivity activity;

    public ReloadClickListener(CloudSharePersonListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A click from any view other than reload_view falls through without action, so the
        // listener can be set on several views.
        if (v.getId() == R.id.reload_view) {
            CloudSharePersonListActivity.reload(activity);
        }
        // Each normal return passes through this exit call, which pairs it with the
        // onClickEventEnter above.
        NBSActionInstrumentation.onClickEventExit();
    }
}
