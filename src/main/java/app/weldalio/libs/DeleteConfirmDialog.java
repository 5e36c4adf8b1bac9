/*
 * Handles a delete request for a list position by showing a yes/no confirmation dialog. Confirming
 * hands the position to DeleteConfirmListener, while declining only closes the dialog.
 */
package app.weldalio.libs;

import android.app.AlertDialog;

import com.elnoren.mobile.R;

import app.mobile.base.dialog.DialogManager;

public class DeleteConfirmDialog implements AvatarPanelCloseListener.DeleteListener {
    public final AvatarPanelCloseListener owner;

    public DeleteConfirmDialog(AvatarPanelCloseListener panelCloseListener) {
        this.owner = panelCloseListener;
    }

    @Override
    public void onDelete(int position) {
        AlertDialog dialog = new AlertDialog.Builder(AvatarPanelCloseListener.getContext(this.owner)).setTitle(com.fanzhou.R.string.notice).setMessage("删除后该作品将不能参加评选，确认是否删除？").setPositiveButton(R.string.yes, new DeleteConfirmListener(this, position)).setNegativeButton(R.string.no, null).create();
        dialog.show();
        // The dialog is registered with the shared dialog manager after show().
        DialogManager.getInstance().addDialog(dialog);
    }
}
