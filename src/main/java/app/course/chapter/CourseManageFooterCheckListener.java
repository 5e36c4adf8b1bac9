/*
 * Forwards the toggled button and its new state to the course manage footer's listener as a switch
 * change, fetching that listener on every event.
 */
package app.course.chapter;

import android.widget.CompoundButton;

import com.elnoren.misavio.aphone.ui.course.CourseManageFooter;

public class CourseManageFooterCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final CourseManageFooter footer;

    public CourseManageFooterCheckListener(CourseManageFooter footer) {
        this.footer = footer;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CourseManageFooter.getFooterListener(footer).onSwitchChecked(buttonView, isChecked);
    }
}
