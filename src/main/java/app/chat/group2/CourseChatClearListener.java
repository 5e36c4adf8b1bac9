/*
 * Dialog button handler that clears the activity's course chat when pressed, regardless of which
 * button index it receives.
 */
package app.chat.group2;

import android.content.DialogInterface;

import com.elnoren.mobile.chat.ui.CourseChatActivity;

public class CourseChatClearListener implements DialogInterface.OnClickListener
{
    public final CourseChatActivity activity;

    public CourseChatClearListener(CourseChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        CourseChatActivity.clearCourseChat(activity);
    }
}
