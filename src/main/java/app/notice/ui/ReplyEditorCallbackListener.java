/*
 * Certification callback that, when onCertified fires, hands control to
 * NoticeReplyEditorActivity.handleCertified for the bound activity.
 */
package app.notice.ui;

import com.elnoren.mobile.notify.ui.NoticeReplyEditorActivity;

import app.account.verify.CertifyHelper;

public class ReplyEditorCallbackListener implements CertifyHelper.CertifyCallback {
    public final NoticeReplyEditorActivity activity;

    public ReplyEditorCallbackListener(NoticeReplyEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCertified() {
        NoticeReplyEditorActivity.handleCertified(activity);
    }
}
