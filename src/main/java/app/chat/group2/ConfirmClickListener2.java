/*
 * Its onClick ignores the dialog and which button was pressed, so it runs the course detail step
 * on whatever button it is attached to.
 */
package app.chat.group2;

import android.content.DialogInterface;

/**
 * Confirms disbanding the class: the course detail starts its dismiss request (GroupDismissTask).
 */
public class ConfirmClickListener2 implements DialogInterface.OnClickListener {

    public final CourseDetailFragment owner;

    public ConfirmClickListener2(CourseDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CourseDetailFragment.fetchMembersAsyncStatic(owner);
    }
}
