/*
 * Handles a dialog button by closing the given CustomDialog. The button index is ignored, so any
 * button this is attached to only dismisses the dialog.
 */
package app.group.listener;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

import com.elnoren.mobile.group.branch.GroupListFragment;

public class DismissDialogListener implements DialogInterface.OnClickListener {

public final GroupListFragment fragment;
public final CustomDialog dialog;

public DismissDialogListener(GroupListFragment fragment, CustomDialog dialog) {
this.fragment = fragment;
this.dialog = dialog;
}

@Override
public void onClick(DialogInterface dialogInterface, int i) {
dialog.dismiss();
}

}
