/*
 * Dialog button handler that cancels the dialog and then finishes the activity, whichever button
 * was clicked.
 */
package app.transfer;

import android.content.DialogInterface;

public class ExitDialogListener implements DialogInterface.OnClickListener {
	public final WifiSendActivity activity;
	public ExitDialogListener(WifiSendActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
        activity.finish();
	}
}
