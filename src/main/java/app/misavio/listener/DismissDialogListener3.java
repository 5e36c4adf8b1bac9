/*
 * Dialog button handler that only dismisses the dialog, whichever button was pressed. It keeps the
 * CourseActions reference it was created with.
 */
package app.misavio.listener;

import android.content.DialogInterface;

public class DismissDialogListener3 implements DialogInterface.OnClickListener {
    public final CourseActions fragment;

    public DismissDialogListener3(CourseActions fragment) {
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i2) {
        dialogInterface.dismiss();
    }
}
