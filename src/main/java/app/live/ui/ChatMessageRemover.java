/*
 * Runnable that removes one chat message, matched by id, from the owning fragment's message list
 * and then refreshes the list adapter. It scans the list in order and stops at the first message
 * whose underlying message id equals the stored id.
 */
package app.live.ui;

import com.elnoren.mobile.live.LiveChatMessage;

public class ChatMessageRemover implements Runnable {

    public final LiveCximFragment owner;
    public final String messageId;

    public ChatMessageRemover(final LiveCximFragment owner, final String id) {
        this.owner = owner;
        this.messageId = id;
    }

    @Override
    public void run() {
        LiveChatMessage chatMessage = null;
        for (LiveChatMessage message : LiveCximFragment.getMessages(owner)) {
            // Only the first match is taken, so any later messages with the same id stay in the
            // list.
            if (message.getCximMessage().getMessageId().equals(this.messageId)) {
                chatMessage = message;
                break;
            }
        }
        // When no message matches, the list is unchanged and the adapter is not notified.
        if (chatMessage != null) {
            LiveCximFragment.getMessages(owner).remove(chatMessage);
            LiveCximFragment.getAdapter(owner).notifyDataSetChanged();
        }
    }
}
