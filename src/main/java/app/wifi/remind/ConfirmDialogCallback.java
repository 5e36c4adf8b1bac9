package app.wifi.remind;

import app.location.support.PermissionUtils;

import com.elnoren.mobile.wifi.WiFiPunchMainActivity;

/**
 * Permission result for locating: granting starts location, choosing retry leaves the screen.
 */
public class ConfirmDialogCallback implements PermissionUtils.PermissionCallback {

    public final WiFiPunchMainActivity activity;

    public ConfirmDialogCallback(WiFiPunchMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted(String permission) {
        WiFiPunchMainActivity.startLocate(activity);
    }

    @Override
    public void onSettingsOpened(String permission) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onRetry() {
        activity.onBackPressed();
    }
}
