/*
 * When the note detail popup closes, this turns off edit mode and redraws the detail adapter if
 * one exists.
 */
package app.note.detail;

import android.widget.PopupWindow;

public class PopupDismissListener5 implements PopupWindow.OnDismissListener {
    public final NoteDetailFragment fragment;

    public PopupDismissListener5(NoteDetailFragment noteDetailFragment) {
        this.fragment = noteDetailFragment;
    }

    @Override
    public void onDismiss() {
        NoteDetailFragment.getEditHelper(this.fragment).setEditMode(false);
        // The adapter may not exist yet, and then only edit mode is reset.
        if (NoteDetailFragment.getAdapter(this.fragment) != null) {
            NoteDetailFragment.getAdapter(this.fragment).notifyDataSetChanged();
        }
    }
}
