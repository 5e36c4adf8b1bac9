/*
 * Runs the hiding of a dynamic when the dialog's confirm button is tapped, by passing the owning
 * fragment and the dynamic to the fragment's static callHideDynamic.
 */
package app.note.detail;

import android.content.DialogInterface;

import com.elnoren.mobile.group.DynamicDataInfo;

/**
 * Confirm button of the "don't show" dialog: hides the circle's or the creator's dynamics.
 */
public class HideDialogListener implements DialogInterface.OnClickListener {
    public final ShareGroupListFragment owner;
    public final int type;
    public final DynamicDataInfo info;

    public HideDialogListener(ShareGroupListFragment owner, int type, DynamicDataInfo info) {
        this.owner = owner;
        this.type = type;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ShareGroupListFragment.callHideDynamic(owner, info);
    }
}
