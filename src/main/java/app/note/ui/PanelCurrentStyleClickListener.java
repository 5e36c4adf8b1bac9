/*
 * On a click, passes the panel and its anchor view to NotePopMenu.setSelectedColor.
 */
package app.note.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PanelCurrentStyleClickListener implements View.OnClickListener {

	public final NotePopMenu panel;

	public PanelCurrentStyleClickListener(NotePopMenu panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// The anchor view is fetched from the panel at click time rather than stored here, so it
		// reflects whatever anchor the panel holds when the click happens.
		NotePopMenu.setSelectedColor(panel, NotePopMenu.getAnchorView(panel));
		NBSActionInstrumentation.onClickEventExit();
	}

}
