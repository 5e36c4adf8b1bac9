/*
 * Hands chat messages from producer threads to a listener on the thread whose Looper built the
 * queue. enqueue puts messages into a bounded blocking queue, and start runs the consumer on a
 * single background thread. The consumer takes messages in arrival order and posts a
 * ChatMessageDispatchTask for each to the Handler, which reads the listener only at delivery time.
 * stop interrupts the consumer through shutdownNow, and the executor cannot be started again after
 * that.
 */
package app.live.ui;

import android.os.Handler;
import android.util.Log;

import com.ndk.cxim.CXIMMessage;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class ChatMessageQueue {
    /**
     * Capacity 500: once 500 messages wait undelivered, enqueue blocks its caller until the
     * consumer takes one.
     */
    private final BlockingQueue<CXIMMessage> pendingMessages = new LinkedBlockingQueue<>(500);
    private final ExecutorService executor;
    private final ChatMessageConsumer consumer;
    private ChatMessageListener listener;
    private final Handler handler;

    public interface ChatMessageListener {
        void onMessage(CXIMMessage message);
    }

    class ChatMessageConsumer implements Runnable {
        ChatMessageQueue queue;

        private ChatMessageConsumer() {
            this.queue = ChatMessageQueue.this;
        }

        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    final CXIMMessage message = (CXIMMessage) ChatMessageQueue.getPendingMessages(ChatMessageQueue.this).take();
                    // 将消息交给 handler 所在线程分发
                    ChatMessageQueue.getHandler(ChatMessageQueue.this).post(new ChatMessageDispatchTask(ChatMessageConsumer.this, message));
                } catch (InterruptedException ex) {
                    // Catching InterruptedException clears the flag, so it is set again here; the
                    // while condition then sees it and ends the loop instead of blocking in take
                    // again.
                    Thread.currentThread().interrupt();
                    Log.e("live_tag", Log.getStackTraceString(ex));
                }
            }
        }
    }

    public ChatMessageQueue() {
        this.executor = Executors.newSingleThreadExecutor();
        this.consumer = new ChatMessageConsumer();
        this.listener = null;
        // The no-argument Handler binds to the Looper of the constructing thread, so the queue
        // must be built on a thread that has one, and listeners are called there.
        this.handler = new Handler();
    }

    public void enqueue(CXIMMessage msg) throws InterruptedException {
        pendingMessages.put(msg);
    }

    public void stop() {
        if (!executor.isShutdown()) {
            // shutdownNow interrupts the consumer thread, which the loop turns into an exit; a
            // later start call is rejected by the shut-down executor.
            executor.shutdownNow();
        }
    }

    public void start() {
        // The same consumer is submitted on each call; on the single thread a second submission
        // waits behind the first, which only ends on interrupt.
        executor.execute(consumer);
    }

    public void setListener(ChatMessageListener listener) {
        this.listener = listener;
    }

    public static BlockingQueue getPendingMessages(ChatMessageQueue instance) {
        return instance.pendingMessages;
    }

    public static ChatMessageListener getListener(ChatMessageQueue instance) {
        return instance.listener;
    }

    public static Handler getHandler(ChatMessageQueue instance) {
        return instance.handler;
    }
}
