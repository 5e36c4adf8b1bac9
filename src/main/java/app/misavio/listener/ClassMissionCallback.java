/*
 * Reloads the mission on the held ClassMissionActivity through its static reloadMission hook once
 * certification reports success.
 */
package app.misavio.listener;

import app.account.verify.CertifyHelper;

import com.elnoren.mobile.misavio.ui.ClassMissionActivity;

public class ClassMissionCallback implements CertifyHelper.CertifyCallback {

    public final ClassMissionActivity      activity;

    public ClassMissionCallback(ClassMissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCertified() {
        ClassMissionActivity.reloadMission(activity);
    }
}
