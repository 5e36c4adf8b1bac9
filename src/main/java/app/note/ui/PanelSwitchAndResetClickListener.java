/*
 * On a click, notifies the panel with notifyPair(1, 2) and then opens the note edit dialog,
 * combining a notification with the same dialog used on reset.
 */
package app.note.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PanelSwitchAndResetClickListener implements View.OnClickListener {

	public final NotePopMenu panel;

	public PanelSwitchAndResetClickListener(NotePopMenu panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// The notification is sent before the dialog is shown, so anything it updates on the panel
		// is already in place when the dialog opens.
		NotePopMenu.notifyPair(panel, 1, 2);
		NotePopMenu.showNoteEditDialog(panel);
		NBSActionInstrumentation.onClickEventExit();
	}

}
