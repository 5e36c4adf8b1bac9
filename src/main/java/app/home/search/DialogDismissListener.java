/*
 * Closes the held CustomDialog when a button on the dialog it is registered with is clicked. The
 * dialog interface passed in and the button index are not used.
 */
package app.home.search;

import android.content.DialogInterface;

import com.elnoren.mobile.resource.home.NewHomeSearchFragment;
import app.common.dialog.CustomDialog;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    public final NewHomeSearchFragment fragment;
    public final CustomDialog dialog;

    public DialogDismissListener(NewHomeSearchFragment fragment, CustomDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.dismiss();
    }
}
