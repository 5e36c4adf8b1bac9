/*
 * Background thread that loads the activity's labels off the UI thread and then hands the list to
 * UpdateLabelsRunnable on the UI thread.
 */
package app.login.avatar;

import com.elnoren.mobile.login.ui.UserRemarkActivity;

import java.util.ArrayList;

public class UserRemarkLoader extends Thread {
    public final UserRemarkActivity activity;

    public UserRemarkLoader(UserRemarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList labels = UserRemarkActivity.loadLabels(activity);
        activity.runOnUiThread(new UpdateLabelsRunnable(this, labels));
    }
}
