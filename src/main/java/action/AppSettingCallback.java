/*
 * Login event handler tied to one AppSettingActivity: a finish event closes that activity, and a
 * cancel event does nothing.
 */
package action;

import app.account.NoOpLoginEvents;

import com.elnoren.mobile.main.branch.AppSettingActivity;

public class AppSettingCallback extends NoOpLoginEvents {
    public final AppSettingActivity activity;

    public AppSettingCallback(AppSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.finish();
    }

    @Override
    public void onCancel() { }
}
