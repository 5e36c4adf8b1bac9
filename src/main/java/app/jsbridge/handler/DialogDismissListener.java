/*
 * Close button listener for a CustomDialog: it clears FolderPicker's resources and then dismisses
 * the dialog passed in at construction. As a result, the picker's resources are released whenever
 * the dialog is closed this way.
 */
package app.jsbridge.handler;

import android.view.View;

import app.common.dialog.CustomDialog;
import app.course.data.FolderPicker;

public class DialogDismissListener implements View.OnClickListener {
    public final CourseImportCommand owner;
    public final CustomDialog dialog;

    public DialogDismissListener(CourseImportCommand owner, CustomDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        FolderPicker.clearResources();
        final CustomDialog targetDialog = dialog;
        targetDialog.dismiss();
    }
}
