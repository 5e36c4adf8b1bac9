/*
 * Dialog button listener that ignores which button was pressed and starts the upload of the
 * captured item list through ClassPptListFragment.uploadFiles, with the flag set to true.
 */
package app.misavio.listener;

import android.content.DialogInterface;

import java.util.ArrayList;

public class ConfirmClickListener implements DialogInterface.OnClickListener {

	public final ClassPptListFragment owner;
	public final ArrayList items;

	public ConfirmClickListener(ClassPptListFragment owner, ArrayList selectedObject) {
		this.owner = owner;
		this.items = selectedObject;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ClassPptListFragment.uploadFiles(this.owner, this.items, true);
	}
}
