/*
 * Links a SimpleCertificationActivity to login events. Starting a login does nothing, while
 * finishing or cancelling it both finish the activity, so the screen closes the same way in either
 * case.
 */
package app.account;

import com.elnoren.study.account.SimpleCertificationActivity;

public class ActivityLoginEvents implements LoginEvents {
    public final SimpleCertificationActivity activity;

    public ActivityLoginEvents(SimpleCertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // ignore
    }

    @Override
    public void onFinish() {
        activity.finish();
    }

    @Override
    public void onCancel() {
        activity.finish();
    }
}
