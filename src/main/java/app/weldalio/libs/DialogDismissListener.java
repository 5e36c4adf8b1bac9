/*
 * When the dialog is dismissed, stops any running countdown by setting its time to 0 and dropping
 * the reference; the null check makes a second dismissal do nothing.
 */
package app.weldalio.libs;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnDismissListener {

	private final StudentListController owner;

	public DialogDismissListener(StudentListController owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (StudentListController.getCountdown(owner) != null) {
			StudentListController.getCountdown(owner).setTime(0);
			StudentListController.setCountdown(owner, (StudentListController.CountdownTask) null);
		}
	}

}
