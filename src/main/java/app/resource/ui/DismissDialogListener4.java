/*
 * Button listener that closes a CustomDialog held from construction.
 */
package app.resource.ui;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

public final class DismissDialogListener4 implements DialogInterface.OnClickListener {

	public final CustomDialog dialog;

	public DismissDialogListener4(CustomDialog customDialog) {
		this.dialog = customDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The parameter shadows the field, so this.dialog is needed to dismiss the stored dialog
		// rather than the one passed in.
		this.dialog.dismiss();
	}

}
