/*
 * Restores the editor title bar when the title popup closes. The title gets the public or plain
 * icon with a down arrow, and the subtitle gets the complete text in the saved color. The listener
 * then commits the editor and clears the fragment's popup reference.
 */
package app.note.detail;

import android.widget.PopupWindow;

import app.note.listener.SelectGroupNotePopup;

import com.elnoren.mobile.R;

public class NoteTitleDismissListener implements PopupWindow.OnDismissListener {
    public NoteTitleDismissListener(NoteEditorFragment noteEditorFragment) {
        this.fragment = noteEditorFragment;
    }

    public final NoteEditorFragment fragment;


    @Override
    public void onDismiss() {
        // 菜单消失，重新设置为收缩图标
        if (NoteEditorFragment.getNoteBook(fragment) != null && NoteEditorFragment.getNoteBook(fragment).getOpenedState() > 0) {
            NoteEditorFragment.getTitleBar(fragment).titleView.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.note_detail_title_public_icon, 0,
                    R.drawable.blue_ic_down, 0);
        } else {
            NoteEditorFragment.getTitleBar(fragment).titleView.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.note_detail_title_icon, 0,
                    R.drawable.blue_ic_down, 0);
        }
        // The padding of 12 is in pixels and applies between the text and both drawables.
        NoteEditorFragment.getTitleBar(fragment).titleView.setCompoundDrawablePadding(12);
        NoteEditorFragment.getTitleBar(fragment).subtitleView.setText(fragment.getString(R.string.create_group_complete));
        NoteEditorFragment.getTitleBar(fragment).subtitleView.setTextColor(NoteEditorFragment.getSavedTextColor(fragment));
        NoteEditorFragment.commitEditor(fragment);
        // Dropping the reference means the fragment no longer holds the dismissed popup.
        NoteEditorFragment.setMenuPopup(fragment, (SelectGroupNotePopup) null);
    }
}
