/*
 * Opens the create-folder dialog of the given activity when the bound view is tapped. The work
 * happens inside the NBS instrumentation enter and exit calls.
 */
package app.email.listener;

import android.view.View;

import com.elnoren.email.activity.CreateFolderActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CreateFolderClickListener implements View.OnClickListener {

    public final CreateFolderActivity activity;

    public CreateFolderClickListener(CreateFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        CreateFolderActivity.showCreateFolderDialog(activity);
        NBSActionInstrumentation.onClickEventExit();
    }

}
