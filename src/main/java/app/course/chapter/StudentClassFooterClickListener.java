/*
 * Forwards a click on the student class list's footer to the adapter's callback as a footer
 * action, and ignores it when no callback is set.
 */
package app.course.chapter;

import android.view.View;

public class StudentClassFooterClickListener implements View.OnClickListener {
    public final StudentClassAdapter owner;

    public StudentClassFooterClickListener(StudentClassAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (StudentClassAdapter.getCallback(owner) != null) {
            StudentClassAdapter.getCallback(owner).onFooterAction();
        }
    }
}
