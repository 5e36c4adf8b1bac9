/*
 * Certification callback that, once CertifyHelper reports the user certified, hands control back
 * to the waiting CreateTopicActivity through its static onCertifyPassed hook.
 */
package app.group.listener2;

import app.account.verify.CertifyHelper;

import com.elnoren.mobile.group.ui.CreateTopicActivity;

public class CreateTopicCallback implements CertifyHelper.CertifyCallback {

    public final CreateTopicActivity activity;

    public CreateTopicCallback(CreateTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCertified() {
        CreateTopicActivity.onCertifyPassed(this.activity);
    }
}
