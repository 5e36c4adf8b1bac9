/*
 * Shows a dialog over an activity for a pushed message, titled with its cataname and filled with
 * its description. The OK button hands off to DialogClickListener to open the message, and cancel
 * only dismisses. It is posted to the activity's UI thread through runOnUiThread.
 */
package app.push;

import android.app.Activity;

import app.common.dialog.CustomDialog;
import app.common.util.StringUtils3;

import com.elnoren.mobile.R;
import com.elnoren.mobile.messagecenter.MessageProfile;

public class NotifyDialogRunnable implements Runnable {

    public final PushMessageHandler handler;
    public final Activity activity;
    public final MessageProfile profile;

    public NotifyDialogRunnable(PushMessageHandler handler, Activity activity, MessageProfile profile) {
        this.handler = handler;
        this.activity = activity;
        this.profile = profile;
    }

    @Override
    public void run() {
        // Nothing is shown when the activity is null or finishing, or when the description is
        // blank.
        if (activity == null || activity.isFinishing() || StringUtils3.isBlank(profile.getDescription())) {
            return;
        }

        CustomDialog dialog = new CustomDialog(activity);
        dialog.setTitleText(profile.getCataname())
                .setMessageText(profile.getDescription())
                .setCancelButton(R.string.cancel, null)
                .setOkButton(R.string.look_over, new DialogClickListener(this))
                .show();

    }
}
