/*
 * Runs once certification succeeds and asks ClassTaskActivity to refresh its certified state
 * through refreshCertified.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.ClassTaskActivity;

import app.account.verify.CertifyHelper;

public class ClassTaskCallback implements CertifyHelper.CertifyCallback {
    public final ClassTaskActivity activity;

    public ClassTaskCallback(ClassTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCertified() {
        ClassTaskActivity.refreshCertified(this.activity);
    }
}
