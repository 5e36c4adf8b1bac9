/*
 * The dialog's button cancels the owner's upload, whichever button was pressed.
 */
package app.weldalio.libs;

import android.content.DialogInterface;

public class DialogOkListener implements DialogInterface.OnClickListener {

	private final StudentListController owner;

	public DialogOkListener(StudentListController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		StudentListController.cancelUpload(owner);
	}

}
