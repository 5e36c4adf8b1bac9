/*
 * Runnable that makes the activity's note panel and its content visible and switches the toggle
 * icon to the close image, reaching those views through the activity's static accessors.
 */
package app.notice.ui;

import android.view.View;
import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

public class NoticePanelRevealTask implements Runnable {
	public final CreateNoticeActivity2 activity;

	public NoticePanelRevealTask(CreateNoticeActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		CreateNoticeActivity2.accessNotePanel(activity).setVisibility(View.VISIBLE);
		CreateNoticeActivity2.accessNotePanelContent(activity).setVisibility(View.VISIBLE);
		CreateNoticeActivity2.accessPanelToggleIcon(activity).setImageResource(R.drawable.note_panel_close);
	}
}
