/*
 * Certification callback that forwards a finished certification to the given CreateNoticeActivity2
 * by calling its onCertified method.
 */
package app.notice.ui;

import app.account.verify.CertifyHelper;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

public class DraftRefreshCallback implements CertifyHelper.CertifyCallback {
    public final CreateNoticeActivity2 activity;

    public DraftRefreshCallback(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onCertified() {
        this.activity.onCertified();
    }
}
