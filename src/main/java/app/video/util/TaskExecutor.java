/*
 * Provides two shared executors, plus methods to shut them down with a bounded wait. One is a
 * fixed pool of five threads with a five-slot queue that drops overflow; the other is a single
 * thread that runs tasks one at a time in submission order.
 */
package app.video.util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    public static ExecutorService threadPool = null;
    public static ExecutorService serialExecutor = Executors.newSingleThreadExecutor();
    public static final int corePoolSize = 5;
    public static final int maxPoolSize = 5;
    /**
     * Core and max sizes are equal, so this keep-alive matters only if core threads are allowed to
     * time out.
     */
    public static final long keepAliveTime = 0;
    public static final int queueCapacity = 5;

    static {
        BlockingQueue<Runnable> blockingQueue = new LinkedBlockingQueue<>(queueCapacity);
        // DiscardPolicy drops a rejected task without an exception. With five tasks running and
        // five queued, an eleventh is lost, as is any task sent after shutdown.
        ThreadPoolExecutor.DiscardPolicy handler = new ThreadPoolExecutor.DiscardPolicy();
        threadPool = new ThreadPoolExecutor(corePoolSize,
                maxPoolSize,
                keepAliveTime, TimeUnit.MILLISECONDS,
                blockingQueue,
                handler);
    }

    public static void executeOnPool(Runnable runnable) {
        threadPool.execute(runnable);
    }

    public static void executeSerial(Runnable runnable) {
        serialExecutor.execute(runnable);
    }

    public static void shutdownAndAwait(ExecutorService executorService) {
        executorService.shutdown();
        try {
            // Waits up to 10 seconds for tasks to finish, then interrupts them with shutdownNow
            // and waits 10 more before printing a warning.
            if (!executorService.awaitTermination(10, TimeUnit.SECONDS)) {
                executorService.shutdownNow();
                if (!executorService.awaitTermination(10, TimeUnit.SECONDS))
                    System.err.println("Pool did not terminate");
            }
        } catch (InterruptedException ie) {
            executorService.shutdownNow();

            // Restores the interrupt flag cleared by the caught exception, so callers can still
            // see it.
            Thread.currentThread().interrupt();
        }
    }

    public static void shutdownPool() {
        // After this, executeOnPool silently discards any new task.
        threadPool.shutdown();
        try {
            if (!threadPool.awaitTermination(10, TimeUnit.SECONDS)) {
                threadPool.shutdownNow();
                if (!threadPool.awaitTermination(10, TimeUnit.SECONDS))
                    System.err.println("Pool did not terminate");
            }
        } catch (InterruptedException ie) {
            threadPool.shutdownNow();
            Thread.currentThread().interrupt();
        }
    }
}
