/*
 * Confirm-button handler for a chapter dialog: it closes the dialog, confirms the chapter on the
 * host's activity, then resets that activity's list view.
 */
package app.resource.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.resource.Chapter;
import com.elnoren.mobile.resource.SubjectActivity;

public class ChapterDialogConfirmListener implements DialogInterface.OnClickListener {

	public final Chapter chapter;
	public final ChapterActionListener2 host;

	public ChapterDialogConfirmListener(ChapterActionListener2 host, Chapter chapter) {
		this.host = host;
		this.chapter = chapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Confirmation runs before the reset, so the list is reset after the chapter change has
		// been applied.
		SubjectActivity.onChapterConfirmed(host.activity, chapter);
		SubjectActivity.getListView(host.activity).reset();
	}

}
