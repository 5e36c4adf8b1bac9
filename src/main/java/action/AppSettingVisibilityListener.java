/*
 * Shows or hides the settings screen's new-version view according to the result UpdateChecker2
 * reports; the update URL passed in is not used.
 */
package action;

import android.view.View;

import app.clearcache.ui.UpdateChecker2;

import com.elnoren.mobile.main.branch.AppSettingActivity;

public class AppSettingVisibilityListener implements UpdateChecker2.UpdateListener {

    public final AppSettingActivity activity;

    public AppSettingVisibilityListener(AppSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean hasNewVersion, String updateurl) {
        if (hasNewVersion) {
            AppSettingActivity.getNewVersionView(activity).setVisibility(View.VISIBLE);
        } else {
            AppSettingActivity.getNewVersionView(activity).setVisibility(View.GONE);
        }
    }

    @Override
    public void onCancel() {

    }
}
