/*
 * Dialog click handler that moves the course player to the next line. It raises the line manager's
 * selected position by one, reads the current clarity source from the manager, and hands that
 * source to the activity's switchLine.
 */
package app.course.player.listener;

import android.content.DialogInterface;

import com.elnoren.misavio.aphone.ui.video.VideoLineBean;
import com.elnoren.mobile.player.course.CoursePlayerActivity;

public class NextLineDialogClickListener implements DialogInterface.OnClickListener {
    public final CoursePlayerActivity activity;

    public NextLineDialogClickListener(CoursePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int linePosition = CoursePlayerActivity.getLineManager(activity).getSelectLinePosition();
        CoursePlayerActivity.getLineManager(activity).setSelectLinePosition(linePosition + 1);
        VideoLineBean lineBean = CoursePlayerActivity.getLineManager(activity).getCurrentClarity();
        CoursePlayerActivity.switchLine(activity, lineBean);
    }
}
