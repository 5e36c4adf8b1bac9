/*
 * Login lifecycle callback for the sample login screen. Both finish and cancel close the activity,
 * while start does nothing.
 */
package app.account.sample;

import app.account.LoginEvents;

import com.elnoren.study.account.sample.SampleLoginActivity;

public class SampleLoginCallback implements LoginEvents {

    public final SampleLoginActivity activity;

    public SampleLoginCallback(SampleLoginActivity sampleLoginActivity) {
        this.activity = sampleLoginActivity;
    }

    /**
     * No work is needed when login begins.
     */
    @Override
    public void onStart() {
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
