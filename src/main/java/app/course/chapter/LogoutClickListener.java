package app.course.chapter;

import android.content.DialogInterface;

/**
 * Dialog button that loads the folder for the invite code captured when the dialog was built.
 */
public class LogoutClickListener implements DialogInterface.OnClickListener {
    public final String inviteCode;
    public final CourseResourceFragment dialog;

    public LogoutClickListener(CourseResourceFragment courseResourceFragment, String str) {
        dialog = courseResourceFragment;
        inviteCode = str;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CourseResourceFragment.loadFolder(this.dialog, inviteCode);
    }
}
