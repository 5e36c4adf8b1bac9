/*
 * Dialog button handler that forwards any click, whichever button was pressed, to the
 * create-notice activity's onCancelConfirmed.
 */
package app.notice.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

public class CreateNoticeCancelListener implements DialogInterface.OnClickListener {
	public final CreateNoticeActivity2 activity;

	public CreateNoticeCancelListener(CreateNoticeActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.onCancelConfirmed();
	}
}
