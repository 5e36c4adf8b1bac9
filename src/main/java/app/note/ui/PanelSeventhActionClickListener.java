/*
 * On a click, calls NotePopMenu.notifyPair with the arguments 0 and 6 for the bound panel, inside
 * the click instrumentation enter and exit calls.
 */
package app.note.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PanelSeventhActionClickListener implements View.OnClickListener {

	public final NotePopMenu panel;

	public PanelSeventhActionClickListener(NotePopMenu panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		NotePopMenu.notifyPair(panel, 0, 6);
		NBSActionInstrumentation.onClickEventExit();
	}

}
