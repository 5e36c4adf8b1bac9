/*
 * Imports batches of chat messages into the chat client's local store through one shared instance,
 * then reports each imported batch to the single listener set on it. Callers get the instance,
 * optionally set the listener, then hand over batches.
 */
package app.common.module.chat.text;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Takes messages that arrive outside the chat connection (pulled from the message hub) into the
 * chat client's local store, and tells its listener which ones were taken in.
 */
public class ChatHubStore {

    /** Hears of each batch of messages taken into the local store. */
    public interface Listener {
        void onMessagesImported(List<EMMessage> messages);
    }

    private static ChatHubStore instance;

    public final Context context;
    private Listener listener;

    private ChatHubStore(Context context) {
        this.context = context;
    }

    /**
     * Keeps the application context of the first caller rather than the passed context, so the
     * shared instance holds no activity; context arguments on later calls are ignored.
     */
    public static synchronized ChatHubStore getInstance(Context context) {
        if (instance == null) {
            instance = new ChatHubStore(context.getApplicationContext());
        }
        return instance;
    }

    public void setListener(Listener listener) {
        // Replaces any earlier listener; null stops the reports.
        this.listener = listener;
    }

    /** Stores the messages in their conversations; an empty batch is skipped. */
    public void importMessages(List<EMMessage> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        EMClient.getInstance().chatManager().importMessages(messages);
        // The listener hears of the batch after the import call returns, on the caller's thread.
        if (listener != null) {
            listener.onMessagesImported(messages);
        }
    }
}
