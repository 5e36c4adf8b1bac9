/*
 * Dialog button handler that fetches user info for the class id of the fragment's current course,
 * whichever button is pressed.
 */
package app.chat.group2;

import android.content.DialogInterface;

public class ClassFolderDialogListener implements DialogInterface.OnClickListener {
    public final CourseDetailFragment fragment;

    public ClassFolderDialogListener(CourseDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CourseDetailFragment.fetchUserInfoStatic(fragment, CourseDetailFragment.courseInfoOf(fragment).getClassid());
    }
}
