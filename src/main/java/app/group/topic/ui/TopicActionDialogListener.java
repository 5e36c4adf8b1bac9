package app.group.topic.ui;

import app.note.detail.NoteMenuPopup;

/**
 * Action two (confirm) and cancel act on the text given at construction. Action one does nothing.
 */
public class TopicActionDialogListener implements NoteMenuPopup.MenuActionListener {

    public final String text;
    public final TopicFragment fragment;

    public TopicActionDialogListener(TopicFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void onActionOne() {

    }

    @Override
    public void onActionTwo() {
        TopicFragment.confirmText(fragment, text);
    }

    @Override
    public void onCancel() {
        TopicFragment.removeText(fragment, text);
    }
}
