/*
 * Click handler that asks the micro-course attachment view to display its course through
 * showCourse, with no checks of its own.
 */
package chat.attachment.listeners;

import android.view.View;

import com.elnoren.mobile.chat.widget.ViewAttachmentMicroCourse;

/**
 * 微课：显示微课监听器
 */
public class MicroCourseViewClickListener implements View.OnClickListener {

    public final ViewAttachmentMicroCourse course;

    public MicroCourseViewClickListener(ViewAttachmentMicroCourse course) {
        this.course = course;
    }

    @Override
    public void onClick(View v) {
        course.showCourse();
    }
}
