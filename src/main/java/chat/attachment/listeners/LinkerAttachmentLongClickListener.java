package chat.attachment.listeners;

import android.view.View;

import com.elnoren.mobile.chat.widget.ViewAttachmentLinker;

/**
 * Long-press handler for a link attachment view. It calls onContentLongClick on the view's menu
 * listener when its long-click listener is set, and reports the press as consumed in every case.
 */
public class LinkerAttachmentLongClickListener implements View.OnLongClickListener {
    public final ViewAttachmentLinker view;

    public LinkerAttachmentLongClickListener(ViewAttachmentLinker view) {
        this.view = view;
    }

    @Override
    public boolean onLongClick(View v) {
        if (ViewAttachmentLinker.getLongClickListener(view) != null) {
            ViewAttachmentLinker.getMenuListener(view).onContentLongClick();
        }
        return true;
    }
}
