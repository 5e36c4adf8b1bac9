/*
 * Handles a choice in the note source popup for ShareGroupListFragment. Each option first
 * dismisses the popup window; the "my note" option then opens the home group, and the "my topic"
 * option opens the note selector.
 */
package app.note.detail;

import android.widget.PopupWindow;

import app.note.listener.NoteSourcePopup.NoteSourceListener;

public class PopupActionListener implements NoteSourceListener {
    public final ShareGroupListFragment fragment;
    public final PopupWindow popupWindow;

    public PopupActionListener(ShareGroupListFragment shareGroupListFragment, PopupWindow popupWindow) {
        this.fragment = shareGroupListFragment;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onMyNoteSelected() {
        this.popupWindow.dismiss();
        this.fragment.openHomeGroup();
    }

    @Override
    public void onMyTopicSelected() {
        this.popupWindow.dismiss();
        ShareGroupListFragment.callOpenNoteSelector(this.fragment);
    }
}
