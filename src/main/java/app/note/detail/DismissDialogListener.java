/*
 * Dialog button handler that dismisses the dialog it was clicked in, whichever button was pressed.
 */
package app.note.detail;

import android.content.DialogInterface;

/**
 * 关闭当前对话框
 */
public class DismissDialogListener implements DialogInterface.OnClickListener {
	public final NoteEditFragment owner;

	public DismissDialogListener(NoteEditFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
