/*
 * Check-change listener held by a sync status task; it forwards the toggled button and its new
 * state to the footer listener's onItemChecked, reaching the footer through the task's footer
 * field.
 */
package app.course.chapter;

import android.widget.CompoundButton;

import com.elnoren.misavio.aphone.ui.course.CourseManageFooter;

public class CourseManageAllCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final SyncStatusTask owner;

    public CourseManageAllCheckListener(SyncStatusTask owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CourseManageFooter.getFooterListener(owner.footer).onItemChecked(buttonView, isChecked);
    }
}
