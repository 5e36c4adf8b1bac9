/*
 * Closes the phone/email edit screen reached through an EditCallback. It first sets a success
 * result whose "args" bundle has refreshFromNet=true, and then finishes the host activity.
 */
package app.group.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elnoren.mobile.login.personalInfo.PersonEmailPhoneEditActivity;

public class PersonEmailPhoneFinishRunnable implements Runnable {
    public final PersonEmailPhoneEditActivity.EditCallback activityHolder;

    public PersonEmailPhoneFinishRunnable(PersonEmailPhoneEditActivity.EditCallback activityHolder) {
        this.activityHolder = activityHolder;
    }

    @Override
    public void run() {
        Intent data = new Intent();
        Bundle args = new Bundle();
        args.putBoolean("refreshFromNet", true);
        data.putExtra("args", args);
        // The result is set before finish() so that the calling activity receives it.
        PersonEmailPhoneEditActivity.getHostActivity(activityHolder.activity).setResult(Activity.RESULT_OK, data);
        PersonEmailPhoneEditActivity.getHostActivity(activityHolder.activity).finish();
    }
}
