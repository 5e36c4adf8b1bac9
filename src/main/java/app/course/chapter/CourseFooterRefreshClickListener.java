/*
 * Forwards a click on the course manage footer to the footer's listener as a refresh request; if
 * no listener is registered, the click is dropped.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.CourseManageFooter;

public class CourseFooterRefreshClickListener implements View.OnClickListener {
    public final CourseManageFooter footer;

    public CourseFooterRefreshClickListener(CourseManageFooter footer) {
        this.footer = footer;
    }
    @Override
    public void onClick(View v) {
        if (CourseManageFooter.getFooterListener(footer) != null) {
            CourseManageFooter.getFooterListener(footer).onRefresh();
        }
    }
}
