/*
 * Link callback for note text. Every email, phone or URL click sets the adapter's selecting flag.
 * Email then goes to sendEmail, and phone shows a menu anchored to the captured view.
 */
package app.note.detail;

import android.view.View;

import app.attachment.media.TextLinkHelper;

public class NoteTextCallback extends TextLinkHelper.BaseCallback {
    public final NoteTextAdapter owner;
    public final View view;

    public NoteTextCallback(NoteTextAdapter owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onEmailClick(String email) {
        NoteTextAdapter.setSelecting(owner, true);
        owner.sendEmail(email);
    }

    @Override
    public void onPhoneClick(String phone) {
        NoteTextAdapter.setSelecting(owner, true);
        owner.showPhoneMenu(phone, view);
    }

    @Override
    public void onUrlClick(String url) {
        // URL clicks only set the flag; nothing else happens here.
        NoteTextAdapter.setSelecting(owner, true);
    }

    @Override
    public boolean interceptClick() {
        // Returning true reports that link clicks are intercepted.
        return true;
    }
}
