/*
 * Builds thread pools that share one thread factory and one overflow rule: threads are named
 * worker with a number and run one step below normal priority, and a full queue drops its oldest
 * waiting task. The default and single-thread executors are made once, when the class loads.
 */
package app.datalist;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 后台任务线程池的创建: 默认池、限定线程数与队列长度的池、单线程池。
 * A bounded pool whose queue is full drops the oldest waiting task.
 */
public class ExecutorFactory {

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    /**
     * Must stay declared above executor and singleExecutor, because static fields initialise in
     * order and those pools need this factory to be non-null.
     */
    public static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        public final AtomicInteger count = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "worker #" + count.getAndIncrement());
            t.setPriority(Thread.NORM_PRIORITY - 1);
            return t;
        }
    };

    /** Shared pool for short background jobs. */
    public static final Executor executor = createDefaultExecutor();

    /** Runs jobs one after another. */
    public static final ExecutorService singleExecutor = Executors.newSingleThreadExecutor(THREAD_FACTORY);

    public static Executor getExecutor() {
        return executor;
    }

    public static ThreadPoolExecutor createTimedExecutor(int coreSize, int maxSize, int keepAlive, TimeUnit unit, BlockingQueue<Runnable> queue) {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(coreSize, maxSize, keepAlive, unit, queue, THREAD_FACTORY,
                new ThreadPoolExecutor.DiscardOldestPolicy());
        // Core threads also end after keepAlive idle time; ThreadPoolExecutor rejects this setting
        // when keepAlive is 0.
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    /**
     * coreSize threads kept, up to maxSize when queueSize waiting tasks fill the queue.
     */
    public static ThreadPoolExecutor createBoundedExecutor(int coreSize, int maxSize, int queueSize) {
        // maxSize is raised to coreSize when smaller, because ThreadPoolExecutor throws when max
        // is below core: create(4, 2, 10) gives a pool of 4 core and 4 max. Threads above core
        // start only once queueSize tasks are waiting.
        return createTimedExecutor(coreSize, Math.max(coreSize, maxSize), 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(queueSize));
    }

    public static ThreadPoolExecutor create(int coreSize, int maxSize, int queueSize) {
        return createBoundedExecutor(coreSize, maxSize, queueSize);
    }

    /**
     * One worker per processor (two to four), 128 tasks may wait.
     */
    public static ThreadPoolExecutor createDefaultExecutor() {
        // CPU_COUNT is clamped to 2..4: one processor gives 2 core and 5 max threads, and eight
        // processors give 4 core and 9 max.
        int core = Math.max(2, Math.min(CPU_COUNT, 4));
        return createBoundedExecutor(core, core * 2 + 1, 128);
    }

    public static ThreadPoolExecutor create() {
        return createDefaultExecutor();
    }

    public static ThreadPoolExecutor newExecutor() {
        return createDefaultExecutor();
    }

    /**
     * A single worker with a queue of queueSize tasks, run in order.
     */
    public static ThreadPoolExecutor createQueuedExecutor(int queueSize) {
        // With one thread and a FIFO queue, tasks run in the order queued; when the queue is full
        // the oldest waiting task is dropped.
        return createBoundedExecutor(1, 1, queueSize);
    }
}
