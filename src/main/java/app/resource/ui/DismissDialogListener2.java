/*
 * Dialog button handler whose only action is to close the dialog, for whichever button it is
 * attached to.
 */
package app.resource.ui;

import android.content.DialogInterface;

public class DismissDialogListener2 implements DialogInterface.OnClickListener {

	public final ResourceCollector owner;

	public DismissDialogListener2(ResourceCollector owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
