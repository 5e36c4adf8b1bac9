/*
 * Bridges a two-action popup menu to the reply adapter: action one accepts the stored operation,
 * action two rejects it, and cancel does nothing.
 */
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
    public void onActionOne() {
        TopicReplyAdapter.confirmAccept(owner, operation);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onActionTwo() {
        TopicReplyAdapter.confirmReject(owner, operation);
    }
}
