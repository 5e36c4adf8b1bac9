/*
 * Button handler that dismisses the CustomDialog captured at construction. The DialogInterface
 * argument is ignored, so the stored dialog closes no matter which dialog fired the click.
 */
package app.login.avatar;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

public class FragmentDialogDismissListener implements DialogInterface.OnClickListener {
    public final PersonProfileFragment fragment;
    public final CustomDialog dialog;

    public FragmentDialogDismissListener(PersonProfileFragment fragment, CustomDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.dismiss();
    }
}
