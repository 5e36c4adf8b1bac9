/*
 * Click handler that saves the edits on SystemAppEditActivity through its static saveChanges,
 * between the instrumentation enter and exit calls. It does not finish the activity, unlike
 * ActivityCloseListener.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.resource.ui.SystemAppEditActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SystemAppEditListener implements View.OnClickListener {
    public final SystemAppEditActivity activity;

    public SystemAppEditListener(SystemAppEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The static call runs on the UI thread that delivers the click, so whatever saveChanges
        // does happens before onClickEventExit is recorded.
        SystemAppEditActivity.saveChanges(activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
