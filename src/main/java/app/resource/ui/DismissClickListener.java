/*
 * Dialog button handler that closes the activity's popup helper and then the dialog whose button
 * was pressed.
 */
package app.resource.ui;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public final ResourceListActivity fragment;

    public DismissClickListener(ResourceListActivity fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ResourceListActivity.getPopupHelper(fragment).dismiss();
        dialog.dismiss();
    }
}
