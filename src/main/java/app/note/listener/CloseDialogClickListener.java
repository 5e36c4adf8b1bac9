/*
 * Click handler that dismisses the group dialog it was built with. The dialog is fixed at
 * construction, so each instance serves only that one dialog.
 */
package app.note.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CloseDialogClickListener implements View.OnClickListener{

    public final NoteGroupDialog2 dialog;

    public CloseDialogClickListener(NoteGroupDialog2 dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        dialog.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
