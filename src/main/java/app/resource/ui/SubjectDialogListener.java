/*
 * Dialog button handler that closes the dialog and resets the host activity's list view; unlike
 * ChapterDialogConfirmListener, it confirms no chapter.
 */
package app.resource.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.resource.SubjectActivity;

public class SubjectDialogListener implements DialogInterface.OnClickListener {

	public final ChapterActionListener2 host;

	public SubjectDialogListener(ChapterActionListener2 host) {
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		SubjectActivity.getListView(host.activity).reset();
	}

}
