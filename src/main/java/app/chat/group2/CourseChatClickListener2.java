/*
 * Dialog button handler that calls the activity's course-option handling with false and -1,
 * ignoring the dialog and button index it receives.
 */
package app.chat.group2;

import android.content.DialogInterface;

import com.elnoren.mobile.chat.ui.CourseChatActivity;

public class CourseChatClickListener2 implements DialogInterface.OnClickListener {
    public final CourseChatActivity activity;

    public CourseChatClickListener2(CourseChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.handleCourseOption(false, -1);
    }
}
