/*
 * Dialog button handler that first marks the course chat as confirmed and then calls confirm on
 * the activity's presenter, so the flag is already set when the presenter runs.
 */
package app.chat.group2;

import android.content.DialogInterface;

import app.misavio.listener.ChatPresenter;

import com.elnoren.mobile.chat.ui.CourseChatActivity;

public class CourseChatClickListener
    implements DialogInterface.OnClickListener {
    public final CourseChatActivity activity;

    public CourseChatClickListener(CourseChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        CourseChatActivity.setConfirmed(activity, true);
        CourseChatActivity.getPresenter(activity).confirm();
    }
}
