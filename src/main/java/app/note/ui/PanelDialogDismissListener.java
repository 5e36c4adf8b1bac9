/*
 * When the panel's text dialog is dismissed, reads the held text view's current text and hands it
 * to the panel's action listener as a text action with code 0.
 */
package app.note.ui;

import android.content.DialogInterface;
import android.text.Editable;
import android.widget.TextView;

public class PanelDialogDismissListener implements DialogInterface.OnDismissListener {

	public final NotePopMenu panel;
	public final TextView textView;

	public PanelDialogDismissListener(NotePopMenu panel, TextView textView) {
		this.panel = panel;
		this.textView = textView;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// getEditableText returns null for a TextView whose text is not editable, so the bound
		// view must be an editable one such as an EditText.
		Editable text = textView.getEditableText();
		NotePopMenu.getActionListener(panel).onTextAction(0, text.toString());
	}

}
