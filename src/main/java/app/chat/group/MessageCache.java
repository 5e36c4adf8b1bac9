/*
 * Bounded cache, sized by the limits passed to BoundedCache, that keeps the recent messages of
 * each conversation in a MessageBucket keyed by conversation id.
 */
package app.chat.group;

import com.hyphenate.chat.EMMessage;

import java.util.LinkedList;
import java.util.concurrent.Executor;

import app.datalist.ExecutorFactory;
import app.search.BoundedCache;

public class MessageCache extends BoundedCache<String, MessageCache.MessageBucket> {

    /**
     * Holds a short burst of recent messages; it is emptied when the gap since the last add
     * exceeds ten seconds.
     */
    public class MessageBucket {
        public LinkedList<EMMessage> messages;
        public long lastAddTime = 0;

        public MessageBucket() {
            messages = new LinkedList<>();
        }

        public void add(EMMessage message) {
            // Start over when the previous message was added more than ten seconds ago
            long timeDiff = System.currentTimeMillis() - lastAddTime;
            // A lastAddTime of 0 means nothing was added yet, so the first add never clears.
            if (timeDiff > 10 * 1000 && lastAddTime > 0) {
                messages.clear();
            }
            // The oldest message is dropped only when more than 10 are held, before the new one is
            // added, so a bucket holds at most 11: the 12th add drops the first and leaves 11.
            if (messages.size() > 10) {
                messages.remove(0);
            }

            messages.add(message);
            lastAddTime = System.currentTimeMillis();
        }

        public LinkedList<EMMessage> getMessages() {
            return messages;
        }

        public void clear() {
            messages.clear();
        }
    }

    /**
     * Lazily created singleton; creating it is not synchronized.
     */
    public static MessageCache instance;
    public Executor executor = ExecutorFactory.createDefaultExecutor();

    public MessageCache(int maxSize, int retainedSize) {
        super(maxSize, retainedSize);
    }

    /**
     * Despite its name, this returns the shared instance and creates it on first use with limits
     * 200 and 180.
     */
    public static MessageCache trimToSize() {
        if (instance == null) {
            instance = new MessageCache(200, 180);
        }
        return instance;
    }

    /**
     * A bucket is created and stored the first time a conversation id is seen; later messages
     * reuse it.
     */
    public void addMessage(EMMessage message) {
        String conversationId = message.conversationId();
        MessageBucket bucket = get(conversationId);
        if (bucket == null) {
            bucket = new MessageBucket();
            put(conversationId, bucket);
        }
        bucket.add(message);
    }
}
