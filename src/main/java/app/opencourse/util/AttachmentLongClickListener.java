package app.opencourse.util;

import android.view.View;

import com.elnoren.mobile.opencourse.ViewAttachmentCourseInfo;

public class AttachmentLongClickListener implements View.OnLongClickListener {

    public final ViewAttachmentCourseInfo courseInfo;

    public AttachmentLongClickListener(ViewAttachmentCourseInfo courseInfo) {
        this.courseInfo = courseInfo;
    }

    @Override
    public boolean onLongClick(View v) {
        // Forward the long press to the course info's callback when a listener is attached
        if (ViewAttachmentCourseInfo.listenerOf(courseInfo) != null) {
            ViewAttachmentCourseInfo.callbackOf(courseInfo).onContentLongClick();
        }
        // Always consumes the long press, even when nothing is forwarded.
        return true;
    }
}
