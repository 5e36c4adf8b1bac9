/*
 * Listener for the phone popup menu. Action one dials the captured number, action two copies it to
 * the clipboard through the adapter, and cancel does nothing.
 */
package app.note.detail;

public class PhoneCopyCallback implements NoteMenuPopup.MenuActionListener {

    public final NoteTextAdapter owner;
    public final String phone;

    public PhoneCopyCallback(NoteTextAdapter owner, String phone) {
        this.owner = owner;
        this.phone = phone;
    }

    @Override
    public void onActionOne() {
        NoteTextAdapter.dialPhone(owner,phone);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onActionTwo() {
        NoteTextAdapter.copyTextTo(owner, phone);
    }
}
