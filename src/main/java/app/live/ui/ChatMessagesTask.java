/*
 * Runnable that, when run, passes the message list captured at construction to the chat fragment's
 * history append.
 */
package app.live.ui;

import java.util.ArrayList;

@SuppressWarnings("rawtypes")
public class ChatMessagesTask implements Runnable {
    public final LiveCximFragment chat;
    /**
     * Raw list passed through unchanged; the element type is whatever the fragment's append
     * expects.
     */
    public final ArrayList messages;

    public ChatMessagesTask(LiveCximFragment chat, ArrayList messages) {
        this.chat = chat;
        this.messages = messages;
    }

    @Override
    public void run() {
        LiveCximFragment.callAppendHistory(chat, messages);
    }
}
