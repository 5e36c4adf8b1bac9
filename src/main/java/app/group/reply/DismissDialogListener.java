package app.group.reply;

import android.content.DialogInterface;

import com.elnoren.mobile.group.ResourceListEditorActivity;

/**
 * Dialog button handler that only dismisses the dialog it was pressed in; the button index and the
 * stored activity are never read.
 */
public class DismissDialogListener implements DialogInterface.OnClickListener {

    public final ResourceListEditorActivity activity;

    public DismissDialogListener(ResourceListEditorActivity resourceListEditorActivity) {
        this.activity = resourceListEditorActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
