/*
 * Button handler for a dialog: pressing any button only dismisses that dialog, with no further
 * effect on the fragment or its data.
 */
package app.group.listener2;

import android.content.DialogInterface;

public class CancelDialogListener implements DialogInterface.OnClickListener {

    public final MissionListFragment fragment;

    public CancelDialogListener(MissionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
