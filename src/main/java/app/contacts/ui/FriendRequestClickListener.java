/*
 * Handles the confirming button of the dialog on ValidateFriendActivity. It records the
 * confirmation and then, unless a request is already marked as sent, sends the delete-friend
 * request; ValidateFriendResultCallback handles the answer.
 */
package app.contacts.ui;

import android.content.DialogInterface;

import app.api.urls.ReaderUrls;
import app.common.task.ApiLoaderTask;

import com.elnoren.study.contacts.ui.ValidateFriendActivity;

/**
 * The ok of the stop-following question: sends the request; its answer closes the screen.
 */
public class FriendRequestClickListener implements DialogInterface.OnClickListener {

    public final ValidateFriendActivity activity;

    public FriendRequestClickListener(ValidateFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ValidateFriendActivity.setConfirmState(activity, 1);
        // A state of 1 marks a request already sent, so a repeated tap returns here and no second
        // request goes out. The state is set just below, before the task starts.
        if (activity.state == 1) {
            return;
        }
        ValidateFriendActivity.setState(activity, 1);
        new ApiLoaderTask<String>(activity, ReaderUrls.deleteFriendUrl(), activity.buildParams(null),
                String.class, new ValidateFriendResultCallback(this)).execute();
    }
}
