/*
 * Shows a message in a CustomDialog on the held activity, with one i_know button whose listener is
 * a DialogDismissListener3 bound to this handler.
 */
package app.jsbridge.handler;

import android.app.Activity;

import app.common.dialog.CustomDialog;

import com.elnoren.mobile.R;

/**
 * Tells the user why a topic can't be replied to: a message that its button closes.
 */
public class TopicReplyHandler {

    public final Activity activity;

    public TopicReplyHandler(Activity activity) {
        this.activity = activity;
    }

    public void showMessage(String message) {
        // A page that is closing gets no dialog, since its window may already be going away.
        if (activity.isFinishing()) {
            return;
        }
        new CustomDialog(activity).setMessageText(message)
                .setOkButton(R.string.i_know, new DialogDismissListener3(this))
                .show();
    }
}
