package app.group.topic.ui;

import app.note.detail.NoteMenuPopup;

/**
 * Confirm and cancel act on the text given at construction. Dismiss does nothing.
 */
public class TopicActionDialogListener implements NoteMenuPopup.MenuActionListener {

    public final String text;
    public final TopicFragment fragment;

    public TopicActionDialogListener(TopicFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onConfirm() {
        TopicFragment.confirmText(fragment, text);
    }

    @Override
    public void onCancel() {
        TopicFragment.removeText(fragment, text);
    }
}
