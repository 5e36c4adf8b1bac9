/*
 * Certification callback that calls the reply editor activity's onCertifyPassed step once
 * certification passes.
 */
package app.group.listener2;

import app.account.verify.CertifyHelper;

import com.elnoren.mobile.group.ui.TopicReplyEditorActivity;

public class TopicReplyEditorCallback implements CertifyHelper.CertifyCallback {

    public final TopicReplyEditorActivity activity;

    public TopicReplyEditorCallback(TopicReplyEditorActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCertified() {
        TopicReplyEditorActivity.onCertifyPassed(activity);
    }
}
