/*
 * When the popup closes, for any reason, hides the cover view of the NewNoteItem this listener was
 * created for.
 */
package app.note.detail;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.note.widget.NewNoteItem;

public class PopupDismissListener9 implements PopupWindow.OnDismissListener {

    public final NoteListFragment owner;
    public final NewNoteItem item;

    public PopupDismissListener9(NoteListFragment owner, NewNoteItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onDismiss() {
        item.coverView.setVisibility(View.GONE);
    }
}
