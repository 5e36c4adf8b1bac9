/*
 * Click handler that ends the SystemAppEditActivity it was built with. The finish call sits
 * between the instrumentation enter and exit calls, so the tap is recorded around it.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.resource.ui.SystemAppEditActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ActivityCloseListener implements View.OnClickListener {
    public final SystemAppEditActivity activity;

    public ActivityCloseListener(SystemAppEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only finishes the held activity and saves nothing here, unlike SystemAppEditListener,
        // which calls saveChanges.
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
