/*
 * Close item in a presenter popup: dismisses the popup if it is showing, then runs the presenter's
 * close action.
 */
package app.note.detail;

import android.view.View;
import android.widget.PopupWindow;

public class PopupCloseClickListener implements View.OnClickListener {
    public final NoteDetailPresenter owner;
    public final PopupWindow popup;

    public PopupCloseClickListener(NoteDetailPresenter owner, PopupWindow popup) {
        this.owner = owner;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        // Runs even when the popup is null or already hidden, so the close always happens.
        NoteDetailPresenter.performClose(owner);
    }
}
