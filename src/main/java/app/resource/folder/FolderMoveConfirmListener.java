/*
 * Confirm button of the single-resource selection dialog. It closes the dialog and then selects
 * the captured row through the selector fragment's select helper.
 */
package app.resource.folder;

import android.content.DialogInterface;
import android.view.View;

import com.elnoren.mobile.resource.ui.ResourceSelectorFragment;

public class FolderMoveConfirmListener implements DialogInterface.OnClickListener {

    public final ResourceSelectorItemClickListener listener;
    public final View view;
    /**
     * The row view and position are captured when the dialog is built, so the selection applies to
     * the row that was clicked at that moment.
     */
    public final int position;

    public FolderMoveConfirmListener(ResourceSelectorItemClickListener listener, View view, int position) {
        this.listener = listener;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ResourceSelectorFragment.getSelectHelper(listener.fragment).select(view, position);
    }
}
