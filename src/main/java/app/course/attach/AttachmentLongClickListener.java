/*
 * Forwards a long press on attachment content to the viewer's long-click handler, but only when
 * the viewer has a long-click listener set.
 */
package app.course.attach;

import android.view.View;

import com.elnoren.mobile.misavio.ViewAttachmentCourse;

public class AttachmentLongClickListener implements View.OnLongClickListener {

    public final ViewAttachmentCourse viewer;

    public AttachmentLongClickListener(ViewAttachmentCourse owner) {
        this.viewer = owner;
    }

    @Override public boolean onLongClick(View v) {
        if (ViewAttachmentCourse.getLongClickListener(viewer) != null) {
            ViewAttachmentCourse.getLongClickHandler(viewer).onContentLongClick();
        }
        // Returning true consumes the press even when nothing is forwarded.
        return true;
    }
}
