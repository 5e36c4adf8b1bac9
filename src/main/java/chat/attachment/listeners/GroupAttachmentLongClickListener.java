/*
 * Long-press handler for a chat group attachment view. It calls onContentLongClick on the view's
 * menu listener when the view's long-click listener is set.
 */
package chat.attachment.listeners;

import android.view.View;

import com.elnoren.mobile.chat.widget.ViewAttachmentChatGroup;

public class GroupAttachmentLongClickListener implements View.OnLongClickListener {
    public final ViewAttachmentChatGroup view;

    public GroupAttachmentLongClickListener(ViewAttachmentChatGroup view) {
        this.view = view;
    }

    @Override
    public boolean onLongClick(View v) {
        if (ViewAttachmentChatGroup.getLongClickListener(view) != null) {
            ViewAttachmentChatGroup.getMenuListener(view).onContentLongClick();
        }
        // Always returns true, so the press counts as handled even when no listener ran.
        return true;
    }
}
