/*
 * Forwards a long press on an attachment item to the viewer's item long-click handler, but only
 * when an item long-click listener is set.
 */
package app.course.attach;

import android.view.View;

import com.elnoren.mobile.misavio.ViewAttachmentCourse;

public class AttachmentLongClickListener2 implements View.OnLongClickListener {

    public final ViewAttachmentCourse viewer;

    public AttachmentLongClickListener2(ViewAttachmentCourse owner) {
        this.viewer = owner;
    }

    @Override public boolean onLongClick(View v) {
        if (ViewAttachmentCourse.getItemLongClickListener(viewer) != null) {
            ViewAttachmentCourse.getItemLongClickHandler(viewer).onContentLongClick();
        }
        // True consumes the press whether or not anything was forwarded.
        return true;
    }
}
