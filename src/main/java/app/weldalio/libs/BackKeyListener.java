/*
 * Dialog key listener that consumes only the first back key press (repeat count 0), so the back
 * key does not close the dialog; other keys pass through.
 */
package app.weldalio.libs;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class BackKeyListener implements DialogInterface.OnKeyListener {

	private final StudentListController owner;

	public BackKeyListener(StudentListController owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
	}

}
