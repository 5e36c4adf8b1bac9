/*
 * Confirm handler for a CustomDialog: it dismisses the dialog it was built with, then closes the
 * swipe menu if one was given.
 */
package app.resource.ui;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;
import app.widget.swipe.SwipeMenuBridge;

public class DialogConfirmListener implements DialogInterface.OnClickListener {
	public final ResourceListFragment fragment;
	public final CustomDialog dialog;
	public final SwipeMenuBridge callback;

	public DialogConfirmListener(ResourceListFragment fragment, CustomDialog dialog, SwipeMenuBridge callback) {
		this.fragment = fragment;
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialog.dismiss();
		// The callback may be null, in which case only the dialog is dismissed.
		if (callback != null) {
			callback.dismissMenu();
		}
	}
}
