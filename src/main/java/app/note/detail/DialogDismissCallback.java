/*
 * Opens the voice web page on the note editor once the certify helper reports the user as
 * certified. The callback does nothing else.
 */
package app.note.detail;

import app.account.verify.CertifyHelper;

/**
 * 接口 CertifyHelper.CertifyCallback 实现类
 * 回调时打开语音网页。
 */
public class DialogDismissCallback implements CertifyHelper.CertifyCallback {
    public final NoteEditFragment editor;

    public DialogDismissCallback(NoteEditFragment editor) {
        this.editor = editor;
    }

    @Override
    public void onCertified() {
        editor.openVoiceWebPage();
    }
}
