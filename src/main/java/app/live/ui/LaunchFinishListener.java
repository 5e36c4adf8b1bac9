/*
 * Certification callback that forwards onCertified to LaunchLiveActivity.handleCertified for the
 * stored activity, letting the launch screen continue after CertifyHelper calls back.
 */
package app.live.ui;

import app.account.verify.CertifyHelper;

import com.elnoren.mobile.live.LaunchLiveActivity;

/**
 * 认证完成后通知直播创建页
 */
public class LaunchFinishListener implements CertifyHelper.CertifyCallback {

    public final LaunchLiveActivity activity;

    public LaunchFinishListener(LaunchLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCertified() {
        LaunchLiveActivity.handleCertified(activity);
    }
}
