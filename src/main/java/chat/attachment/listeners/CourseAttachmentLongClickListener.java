/*
 * Long-press handler for a course attachment view. It calls onContentLongClick on the view's menu
 * listener when the view's long-click listener is set.
 */
package chat.attachment.listeners;

import android.view.View;

import com.elnoren.mobile.chat.widget.ViewAttachmentChatCourse;

public class CourseAttachmentLongClickListener implements View.OnLongClickListener {
    public final ViewAttachmentChatCourse view;

    public CourseAttachmentLongClickListener(ViewAttachmentChatCourse view) {
        this.view = view;
    }

    @Override
    public boolean onLongClick(View v) {
        if (ViewAttachmentChatCourse.getLongClickListener(view) != null) {
            ViewAttachmentChatCourse.getMenuListener(view).onContentLongClick();
        }
        // Returns true even when no listener was called, so the long press is always consumed.
        return true;
    }
}
