/*
 * Ends the phone/email edit screen with a success result whose "args" bundle carries
 * refreshFromNet=true, so the caller can tell that it should reload from the network.
 */
package app.group.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elnoren.mobile.login.personalInfo.PersonEmailPhoneEditActivity;

public class FinishEditRunnable implements Runnable {
    public final PersonEmailPhoneEditActivity activity;

    public FinishEditRunnable(PersonEmailPhoneEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent data = new Intent();
        Bundle args = new Bundle();
        args.putBoolean("refreshFromNet", true);
        data.putExtra("args", args);
        // setResult has to come before finish. A result set after finishing is not delivered to
        // the calling activity.
        PersonEmailPhoneEditActivity.getHostActivity(activity).setResult(Activity.RESULT_OK, data);
        PersonEmailPhoneEditActivity.getHostActivity(activity).finish();
    }
}
