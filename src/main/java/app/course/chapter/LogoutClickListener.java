/*
 * Dialog button handler that calls CourseResourceFragment.loadFolder with its fragment and the
 * invite code given at construction; which button was pressed is not examined.
 */
package app.course.chapter;

import android.content.DialogInterface;

public class LogoutClickListener implements DialogInterface.OnClickListener {
    public final String inviteCode;
    public final CourseResourceFragment fragment;

    public LogoutClickListener(CourseResourceFragment fragment, String inviteCode) {
        this.fragment = fragment;
        this.inviteCode = inviteCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CourseResourceFragment.loadFolder(this.fragment, inviteCode);
    }
}
