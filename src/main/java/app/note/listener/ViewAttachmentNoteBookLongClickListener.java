/*
 * Forwards a long press on the notebook view to its long-click callback, but only when a
 * long-click listener is set on that view.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.note.widget.ViewAttachmentNoteBook;

/**
 *  长按事件
 */
public class ViewAttachmentNoteBookLongClickListener implements View.OnLongClickListener {
    public final ViewAttachmentNoteBook view;

    public ViewAttachmentNoteBookLongClickListener(ViewAttachmentNoteBook view) {
        this.view = view;
    }

    @Override
    public boolean onLongClick(View v) {
        if (ViewAttachmentNoteBook.getLongClickListener(view) != null) {
            ViewAttachmentNoteBook.getLongClickCallback(view).onLongClicked();
        }
        // The press is consumed even when nothing is set, so no click follows it.
        return true;
    }
}
