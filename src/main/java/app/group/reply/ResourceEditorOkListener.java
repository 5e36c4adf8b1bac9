/*
 * Confirm-button handler for a resource list editor dialog. It dismisses the dialog, then applies
 * the edit through ResourceListEditorActivity.confirmEdit.
 */
package app.group.reply;

import android.content.DialogInterface;

import com.elnoren.mobile.group.ResourceListEditorActivity;

public class ResourceEditorOkListener implements DialogInterface.OnClickListener {
    public final ResourceListEditorActivity activity;

    public ResourceEditorOkListener(ResourceListEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ResourceListEditorActivity.confirmEdit(activity);
    }
}
