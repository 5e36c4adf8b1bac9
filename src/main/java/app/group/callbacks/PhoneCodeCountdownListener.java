/*
 * Drives the resend button of the phone/email edit screen from a countdown. The button is disabled
 * when counting starts, its label is rewritten on each tick, and it is re-enabled with its normal
 * label at the end.
 */
package app.group.callbacks;

import com.elnoren.mobile.login.personalInfo.PersonEmailPhoneEditActivity;

import app.account.verify.CountdownTimer;

public class PhoneCodeCountdownListener implements CountdownTimer.CountdownCallback {
    public final PersonEmailPhoneEditActivity activity;

    public PhoneCodeCountdownListener(PersonEmailPhoneEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // Disabling at the start keeps a second code request from being sent while the countdown
        // runs.
        PersonEmailPhoneEditActivity.setResendEnabled(activity, false);
    }

    @Override
    public void onFinish() {
        PersonEmailPhoneEditActivity.setResendEnabled(activity, true);
        // The finish handler restores the label, because the last tick leaves a seconds countdown
        // on the button.
        PersonEmailPhoneEditActivity.getResendButton(activity).setText("重新获取");
    }

    @Override
    public void onTick(int seconds) {
        // The remaining seconds are put in front of the label, so 30 shows as "30s后重新获取".
        PersonEmailPhoneEditActivity.getResendButton(activity).setText(seconds + "s后重新获取");
    }
}
