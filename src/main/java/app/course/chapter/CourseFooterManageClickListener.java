/*
 * Forwards a click on the course manage footer to the footer's listener as a manage request, and
 * does nothing when no listener is registered.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.CourseManageFooter;

public class CourseFooterManageClickListener implements View.OnClickListener {
    public final CourseManageFooter footer;

    public CourseFooterManageClickListener(CourseManageFooter footer) {
        this.footer = footer;
    }

    @Override
    public void onClick(View v) {
        if (CourseManageFooter.getFooterListener(footer) != null) {
            CourseManageFooter.getFooterListener(footer).onManageClick();
        }
    }
}
