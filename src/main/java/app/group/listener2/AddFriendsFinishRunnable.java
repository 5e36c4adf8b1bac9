/*
 * Closes the progress display on ValidateFriendActivity and finishes the activity. It marks the
 * result as RESULT_OK only when the stored code is 1.
 */
package app.group.listener2;

import android.app.Activity;

import com.elnoren.study.contacts.ui.ValidateFriendActivity;

public class AddFriendsFinishRunnable implements Runnable {
    public final ValidateFriendActivity activity;
    public final int resultCode;

    public AddFriendsFinishRunnable(ValidateFriendActivity activity, int resultCode) {
        this.activity = activity;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        activity.dismissProgress();
        // Any other code leaves the result as it was before, so the caller gets whatever result
        // the activity already had.
        if (resultCode == 1) {
            activity.setResult(Activity.RESULT_OK);
        }

        activity.finish();
    }
}
