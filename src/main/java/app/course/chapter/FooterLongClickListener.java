/*
 * Shows the footer's copy-sync tips on a long press.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.CourseManageFooter;

public class FooterLongClickListener implements android.view.View.OnLongClickListener {
    public final CourseManageFooter footer;

    public FooterLongClickListener(CourseManageFooter footer) {
        this.footer = footer;
    }

    @Override
    public boolean onLongClick(android.view.View v) {
        CourseManageFooter.triggerCopySyncTips(footer);
        // Returning true consumes the event, so no ordinary click follows the long press.
        return true;
    }
}
