/*
 * Runnable that gives focus back to an edit text; it is posted with a delay so focus is requested
 * after the soft keyboard appears.
 */
package app.notice.ui;

import android.widget.EditText;

public class FocusEditTextRunnable implements Runnable {
    public final NoticeBodyListener outer;
    public final EditText editText;

    public FocusEditTextRunnable(NoticeBodyListener outer, EditText editText) {
        this.outer = outer;
        this.editText = editText;
    }

    @Override
    public void run() {
        editText.requestFocus();
    }
}
