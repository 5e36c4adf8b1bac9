/*
 * On a click, sends the pop menu notifyPair with the arguments 0 and 4; among the shown action
 * listeners that call notifyPair with 0 first, only the second value differs.
 */
package app.note.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PanelFifthActionClickListener implements View.OnClickListener {

	public final NotePopMenu panel;

	public PanelFifthActionClickListener(NotePopMenu panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		NotePopMenu.notifyPair(panel, 0, 4);
		NBSActionInstrumentation.onClickEventExit();
	}

}
