/*
 * Maps a dialog choice index to the panel's search engine value and passes it to notifyTriple with
 * the fixed arguments 0 and 3.
 */
package app.note.ui;

import android.content.DialogInterface;

public class PanelChoiceClickListener implements DialogInterface.OnClickListener {

	public final NotePopMenu panel;

	public PanelChoiceClickListener(NotePopMenu panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// Resetting to 0 first makes any index outside 0..2 fall back to 0; for example, which = 5
		// matches no case and leaves searchEngine at 0.
		panel.searchEngine = 0;
		switch (which) {
		case 0:
			panel.searchEngine = 0;
			break;
		case 1:
			panel.searchEngine = 1;
			break;
		case 2:
			panel.searchEngine = 2;
			break;
		}
		NotePopMenu.notifyTriple(panel, 0, 3, panel.searchEngine);
	}

}
