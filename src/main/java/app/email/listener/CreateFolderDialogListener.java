/*
 * Handles taps on the create-folder dialog's buttons. A tap on createTv creates the folder first,
 * and the dialog is dismissed after any tap.
 */
package app.email.listener;

import android.view.View;

import com.elnoren.email.R;
import com.elnoren.email.activity.CreateFolderActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CreateFolderDialogListener implements View.OnClickListener {
    public final CreateFolderActivity activity;

    public CreateFolderDialogListener(CreateFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Any view other than createTv, such as a cancel button, only reaches the dismiss below.
        if (v.getId() == R.id.createTv) {
            CreateFolderActivity.createFolder(activity);
        }
        CreateFolderActivity.getCreateFolderDialog(activity).dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

}
