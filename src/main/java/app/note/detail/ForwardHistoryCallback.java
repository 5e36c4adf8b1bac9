/*
 * Turns SelectGroupNotePopup events into NoteEditorFragment actions: a refresh shows the share
 * dialog again, a dismiss registers sharing again, and a chosen forward history goes to
 * ForwardDialogs along with the fragment's activity.
 */
package app.note.detail;

import app.note.listener.SelectGroupNotePopup;

import com.elnoren.mobile.group.ForwardHistory;

/**
 * 分享到动态的回调
 */
public class ForwardHistoryCallback implements SelectGroupNotePopup.SelectListener {
    public final NoteEditorFragment fragment;

    public ForwardHistoryCallback(NoteEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        NoteEditorFragment.showShareDialogStatic(this.fragment);
    }

    @Override
    public void onDismiss() {
        NoteEditorFragment.registerShareStatic(this.fragment);
    }

    @Override
    public void onHistorySelected(ForwardHistory history) {
        // A new NoteBookSelectListener that wraps this callback gets the follow-up selection; the
        // final true is passed on unchanged.
        ForwardDialogs.dispatchHistory(this.fragment.getActivity(), this.fragment, history, new NoteBookSelectListener(this), true);
    }
}
