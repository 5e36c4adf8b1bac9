/*
 * Dialog button handler that closes the custom dialog it was built with. The fragment reference is
 * stored but the click does not use it.
 */
package app.resource.folder;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

import com.elnoren.mobile.resource.ui.ResourceSelectorFragment;

public class DismissListener3 implements DialogInterface.OnClickListener {
    public final CustomDialog dialog;
    public final ResourceSelectorFragment fragment;

    public DismissListener3(ResourceSelectorFragment fragment, CustomDialog dialog) {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses the stored CustomDialog, not the DialogInterface handed to the callback.
        this.dialog.dismiss();
    }
}
