package app.group.listener2;

import app.note.detail.NoteMenuPopup;

public class ConfirmCallback implements NoteMenuPopup.MenuActionListener {
    public final TopicReplyAdapter owner;

    public final String operation;

    public ConfirmCallback(TopicReplyAdapter adapter, String operation) {
        owner = adapter;
        this.operation = operation;
    }

    @Override
    public void onAccept() {
        TopicReplyAdapter.confirmAccept(owner, operation);
    }

    @Override
    public void onNeutral() {
    }

    @Override
    public void onReject() {
        TopicReplyAdapter.confirmReject(owner, operation);
    }
}
