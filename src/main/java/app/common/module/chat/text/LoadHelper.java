/*
 * Queues load tasks on a shared pool of three threads.
 */
package app.common.module.chat.text;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs the pieces of a list load on a few loader threads. Each piece builds its entry and then
 * wakes the threads that wait for the list, even when building failed.
 */
public class LoadHelper {

    /**
     * At most three tasks run at once; further tasks wait in the pool's queue.
     */
    private static final Executor EXECUTOR = Executors.newFixedThreadPool(3);

    public static void execute(LoadTask task) {
        EXECUTOR.execute(task);
    }

    public abstract static class LoadTask implements Runnable {

        public abstract void loadConversationInfo();

        public abstract void notifyWaiters();

        @Override
        public void run() {
            try {
                loadConversationInfo();
            } finally {
                notifyWaiters();
            }
        }
    }
}
