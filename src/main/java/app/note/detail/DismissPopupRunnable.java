/*
 * Runnable that closes the fragment's menu popup only when it exists and is showing, so it can be
 * posted even when the popup was never created or is already closed.
 */
package app.note.detail;

public class DismissPopupRunnable implements Runnable {
    public final NoteEditFragment popup;

    public DismissPopupRunnable(NoteEditFragment popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        if (NoteEditFragment.getMenuPopup(popup) != null && NoteEditFragment.getMenuPopup(popup).isShowing()) {
            NoteEditFragment.getMenuPopup(popup).dismiss();
        }
    }
}
