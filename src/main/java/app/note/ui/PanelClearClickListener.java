/*
 * On a click, opens the pop menu's search dialog through NotePopMenu.showSearchDialog, wrapped in
 * the click instrumentation enter and exit calls.
 */
package app.note.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PanelClearClickListener implements View.OnClickListener {

	public final NotePopMenu panel;

	public PanelClearClickListener(NotePopMenu panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		NotePopMenu.showSearchDialog(panel);
		NBSActionInstrumentation.onClickEventExit();
	}

}
