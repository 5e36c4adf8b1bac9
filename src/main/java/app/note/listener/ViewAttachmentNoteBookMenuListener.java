/*
 * Forwards a long press on the notebook view to its menu callback, but only when a menu listener
 * is set on that view.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.note.widget.ViewAttachmentNoteBook;

public class ViewAttachmentNoteBookMenuListener implements View.OnLongClickListener {
    public final ViewAttachmentNoteBook view;

    public ViewAttachmentNoteBookMenuListener(ViewAttachmentNoteBook view) {
        this.view = view;
    }

    @Override
    public boolean onLongClick(View v) {
        if (ViewAttachmentNoteBook.getMenuListener(view) != null) {
            ViewAttachmentNoteBook.getMenuCallback(view).onLongClicked();
        }
        // Consumes the press in every case, so no click follows it.
        return true;
    }
}
