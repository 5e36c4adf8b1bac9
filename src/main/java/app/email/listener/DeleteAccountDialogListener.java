/*
 * Handles the two buttons of the delete-account dialog in DeleteAccountActivity. Both close the
 * dialog, and confirm then deletes the account of the currently selected user, identified by login
 * name. Any other view id does nothing.
 */
package app.email.listener;

import android.view.View;

import com.elnoren.email.R;
import com.elnoren.email.activity.DeleteAccountActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 删除账号对话框的回调函数。
 */
@NBSInstrumented
public class DeleteAccountDialogListener implements View.OnClickListener {

    public final DeleteAccountActivity activity;

    public DeleteAccountDialogListener(DeleteAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.tv_cancel) {
            activity.deleteDialog.dismiss();
        } else if (v.getId() == R.id.tv_confirm) {
            activity.deleteDialog.dismiss();
            // With no user selected, confirm only closes the dialog. The selection is read twice,
            // so it must not change between the check and the delete.
            if (DeleteAccountActivity.getSelectedUser(activity) != null) {
                DeleteAccountActivity.deleteAccount(activity, DeleteAccountActivity.getSelectedUser(activity).getLoginName());
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
