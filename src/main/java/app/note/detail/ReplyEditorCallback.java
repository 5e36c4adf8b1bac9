/*
 * Certification callback for the reply editor: once certification passes, it calls the editor
 * activity's static handleCertified with the held activity.
 */
package app.note.detail;

import app.account.verify.CertifyHelper;

import com.elnoren.mobile.note.ui.NoteReplyEditorActivity;

public class ReplyEditorCallback implements CertifyHelper.CertifyCallback {
    public final NoteReplyEditorActivity activity;

    public ReplyEditorCallback(NoteReplyEditorActivity activity) {
        this.activity = activity;
    }

    public void onCertified() {
        NoteReplyEditorActivity.handleCertified(this.activity);
    }
}
