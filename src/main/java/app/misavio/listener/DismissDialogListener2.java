/*
 * Dialog button handler whose only action, for any button, is to dismiss the dialog it belongs to.
 */
package app.misavio.listener;

import android.content.DialogInterface;

public class DismissDialogListener2 implements DialogInterface.OnClickListener {

    public final CourseListFragment2 fragment;

    public DismissDialogListener2(CourseListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
