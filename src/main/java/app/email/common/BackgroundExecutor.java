package app.email.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Threads of the mail module: mail server work runs one task at a time, in order; other
 * background work (marking, bulk updates) runs on a pool beside it.
 */
public class BackgroundExecutor {
    public static final ExecutorService mailExecutor = Executors.newSingleThreadExecutor();
    public static final ExecutorService backgroundExecutor = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        mailExecutor.execute(task);
    }

    public static void executeBackground(Runnable task) {
        backgroundExecutor.execute(task);
    }
}
