/*
 * Dialog button handler that calls the course chat activity's onExitConfirmed whenever its button
 * is pressed, ignoring which button it is.
 */
package app.chat.group2;

import android.content.DialogInterface;

import com.elnoren.mobile.chat.ui.CourseChatActivity;

public class CourseChatExitListener implements DialogInterface.OnClickListener {
    public final CourseChatActivity activity;

    public CourseChatExitListener(CourseChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onExitConfirmed();
    }
}
