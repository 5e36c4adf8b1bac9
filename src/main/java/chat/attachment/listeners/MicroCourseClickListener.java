/*
 * Click handler for a micro-course attachment that, when the view reports a callback, passes the
 * view's course to its listener's onCourseClick; otherwise the click is ignored.
 */
package chat.attachment.listeners;

import android.view.View;

import com.elnoren.mobile.chat.widget.ViewAttachmentMicroCourse;

/**
 * 微课：点击监听
 */
public class MicroCourseClickListener implements View.OnClickListener {

    public final ViewAttachmentMicroCourse course;

    public MicroCourseClickListener(ViewAttachmentMicroCourse course) {
        this.course = course;
    }

    @Override
    public void onClick(View v) {
        if (ViewAttachmentMicroCourse.getCallback(course) != null) {
            ViewAttachmentMicroCourse.getListener(course).onCourseClick(ViewAttachmentMicroCourse.getCourse(course));
        }
    }
}
