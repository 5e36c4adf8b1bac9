/*
 * Certification callback that refreshes the course mission activity's missions once CertifyHelper
 * reports the user as certified.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.CourseMissionActivity;

import app.account.verify.CertifyHelper;

public class MissionRefreshCallback implements CertifyHelper.CertifyCallback {
    public final CourseMissionActivity activity;

    public MissionRefreshCallback(CourseMissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCertified() {
        CourseMissionActivity.refreshMission(activity);
    }
}
