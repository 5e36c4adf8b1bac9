/*
 * Hands a long press on a course-info attachment to the view's contentLongClickListener, when one
 * is set. The press is always consumed.
 */
package app.core.mobile.opencourse;

import android.view.View;

import com.elnoren.mobile.opencourse.ViewAttachmentCourseInfo;

/**
 * A long press on a course-info attachment is handed to the attachment's content long-click
 * listener (the host's menu for the attachment).
 */
public class MediaPlayerListener implements View.OnLongClickListener {

    public final ViewAttachmentCourseInfo view;

    public MediaPlayerListener(ViewAttachmentCourseInfo view) {
        this.view = view;
    }

    @Override
    public boolean onLongClick(View v) {
        if (view.contentLongClickListener != null) {
            view.contentLongClickListener.onContentLongClick();
        }
        // Returning true even when no listener is set consumes the press, so no ordinary click
        // follows it.
        return true;
    }
}
