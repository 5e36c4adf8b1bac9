/*
 * On a click, opens the pop menu's note edit dialog through NotePopMenu.showNoteEditDialog,
 * without sending any notifyPair first.
 */
package app.note.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PanelResetClickListener implements View.OnClickListener {

	public final NotePopMenu panel;

	public PanelResetClickListener(NotePopMenu panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		NotePopMenu.showNoteEditDialog(panel);
		NBSActionInstrumentation.onClickEventExit();
	}

}
