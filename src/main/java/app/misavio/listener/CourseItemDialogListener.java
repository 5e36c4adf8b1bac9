/*
 * Dialog button handler that deletes the captured course item through the host's fragment. The
 * reported button index is not checked, so any button that reaches this handler deletes.
 */
package app.misavio.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.misavio.ui.CourseItem;

public class CourseItemDialogListener implements DialogInterface.OnClickListener {
    public final CourseItemActionListener host;
    public final CourseItem courseItem;

    public CourseItemDialogListener(CourseItemActionListener host, CourseItem courseItem) {
        this.host = host;
        this.courseItem = courseItem;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CourseActions.deleteCourseItem(host.fragment, courseItem);
    }
}
