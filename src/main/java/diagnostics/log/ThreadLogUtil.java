/*
 * Thread-stack diagnostics. The code lists live threads, or just the main thread, and formats each
 * one's description, state and stack. The resulting text is returned, saved as a ThreadLog in
 * ThreadLogStore, or, for selected stored logs, forwarded to AppLogger. A static stopped flag,
 * checked by ThreadLogRunnable between samples, controls the loop that startSampling launches. A
 * separate static map lets sampleThread collect per-thread stack records and log any thread it has
 * watched for more than 90 seconds.
 */
package diagnostics.log;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import app.api.urls.AppLogger;
import app.note.forward.ThreadLogStore;
import com.elnoren.mobile.note.bean.ThreadLog;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class ThreadLogUtil {


    /**
     * Keyed by Thread.getId and filled lazily by sampleThread. Each entry keeps the time the
     * thread was first sampled, its records and its reported flag.
     */
    public static HashMap<Long, ThreadInfo> threadInfos = new HashMap<>();


    /**
     * The ThreadLogRunnable loop checks this flag before each sample, and that loop sets it back
     * to false when sampling begins. stopSampling and setStopped(true) end the loop after its
     * current round.
     */
    public static boolean stopped = false;


    public static boolean isStopped() {
        return stopped;
    }

    /**
     * Each call starts a separate sampling thread. That thread returns immediately unless one of
     * the logging preferences is enabled.
     */
    public static void startSampling(Context context) {
        new Thread(new ThreadLogRunnable(context)).start();
    }

    /**
     * Returns the value just stored.
     */
    public static boolean setStopped(boolean stop) {
        stopped = stop;
        return stopped;
    }

    /**
     * Builds the same all-threads report as saveThreadLogs but returns ThreadLog.toString()
     * instead of storing it. A current account must exist, because its puid is read.
     */
    public static String dumpThreadLog(Context context) {
        Thread[] threads = listThreads(false);
        StringBuilder threadMessage = new StringBuilder();
        threadMessage.append("Thread list size == " + threads.length + "\n");
        for (Thread t : threads) {
            threadMessage.append(describeThread(t));
        }
        ThreadLog threadLog = new ThreadLog();
        threadLog.setId(UUID.randomUUID().toString());
        threadLog.setMsg(threadMessage.toString());
        threadLog.setPuid(AccountManager.getInstance().getCurrentAccount().getPuid());
        threadLog.setCreateTime(System.currentTimeMillis());
        return threadLog.toString();
    }

    public static void stopSampling() {
        stopped = true;
    }

    /**
     * When isUi is false, the method climbs parent groups to the root so that enumerate covers
     * every thread in the process, not just the caller's group.
     */
    public static Thread[] listThreads(boolean isUi) {
        if (isUi) {
            return new Thread[]{Looper.getMainLooper().getThread()};
        }
        ThreadGroup rootGroup = null;
        ThreadGroup threadGroup = Thread.currentThread().getThreadGroup();
        while (threadGroup != null) {
            rootGroup = threadGroup;
            threadGroup = threadGroup.getParent();
        }
        // activeCount is only an estimate, so the array is doubled for headroom. enumerate returns
        // how many slots it filled, and just that many are copied out. For example, an activeCount
        // of 20 gives 40 slots; if 22 threads are filled in, the result has length 22.
        Thread[] allThreads = new Thread[rootGroup.activeCount() * 2];
        int count = rootGroup.enumerate(allThreads);
        Thread[] realThreads = new Thread[count];
        System.arraycopy(allThreads, 0, realThreads, 0, count);
        return realThreads;
    }

    /**
     * Produces a block of Thread.toString, two spaces and the state, then one stack frame per
     * line, ending with a dashed separator line.
     */
    public static StringBuilder describeThread(Thread thread) {
        StringBuilder message = new StringBuilder();
        message.append(thread.toString());
        message.append("  ");
        message.append(thread.getState());
        message.append("\n");
        for (StackTraceElement s : thread.getStackTrace()) {
            message.append(s.toString());
            message.append("\n");
        }
        message.append("---------------------------\n");
        return message;
    }

    /**
     * Formats every given thread into one message, stamps it with a random UUID, the current
     * account's puid and the current time, and saves it to the store.
     */
    public static void saveThreadLogs(Context context, ThreadLogStore logStore, Thread[] threads) {
        Log.d("ThreadLogUtil", "Thread list size ==" + threads.length);
        StringBuilder threadMessage = new StringBuilder();
        threadMessage.append("Thread list size == " + threads.length + "\n");
        for (Thread t : threads) {
            threadMessage.append(describeThread(t));
        }
        ThreadLog threadLog = new ThreadLog();
        threadLog.setId(UUID.randomUUID().toString());
        threadLog.setMsg(threadMessage.toString());
        threadLog.setPuid(AccountManager.getInstance().getCurrentAccount().getPuid());
        threadLog.setCreateTime(System.currentTimeMillis());
        logStore.save(threadLog);
    }

    /**
     * Walks the stored logs in list order. A log that is more than 3 s older than the one before
     * it marks a gap; samples are normally about 1.5 s apart. That log and up to four following
     * logs are queued for AppLogger, and a new gap restarts the count at 5. For example, create
     * times [10000, 8500, 3000, 1500, 0] give a 5500 ms gap at index 2, so indices 2, 3 and 4 are
     * queued.
     */
    public static void pruneThreadLogs(ThreadLogStore logStore) {
        List<ThreadLog> threadLogs = logStore.getAll();
        // A null list ends pruning; an empty list simply skips both loops.
        if (threadLogs == null) {
            return;
        }
        List<ThreadLog> sendingLogs = new ArrayList<>();
        int cached = 0;
        long lastTime = 0L;
        for (int i = 0; i < threadLogs.size(); i++) {
            ThreadLog log = threadLogs.get(i);
            long createTime = log.getCreateTime();
            // lastTime starts at 0, so the first log can never trigger the gap.
            if ((lastTime - createTime) > 3000L) {
                cached = 5;
            }
            lastTime = createTime;
            if (cached > 0) {
                sendingLogs.add(log);
                cached--;
            }
            // Only indices 0–6, the first seven logs, are kept in the store; every later one is
            // deleted. Logs already queued for sending are still sent, because they are held in
            // sendingLogs.
            if (i > 6) {
                logStore.delete(log.getId());
            }
        }
        // Queued logs are sent in reverse list order.
        for (int i = sendingLogs.size() - 1; i >= 0; i--) {
            ThreadLog threadLog = sendingLogs.get(i);
            AppLogger.getInstance().log(threadLog.toString());
        }
    }

    /**
     * Calls sampleThread on each thread; the results accumulate in threadInfos.
     */
    public static void sampleThreads(Thread[] threads) {
        for (Thread t : threads) {
            sampleThread(t);
        }
    }

    public static void sampleThread(Thread thread) {
        // On the first sighting of an id, the start time is set to now. runTime therefore measures
        // how long the thread has been sampled, not the thread's real age.
        ThreadInfo pInfo = threadInfos.get(thread.getId());
        if (pInfo == null) {
            pInfo = new ThreadInfo();
            pInfo.setThreadId(thread.getId());
            pInfo.setThreadName(thread.getName());
            pInfo.setThread(thread);
            pInfo.setStartTime(System.currentTimeMillis());
            threadInfos.put(thread.getId(), pInfo);
        }
        // Once a thread has been reported, it is skipped for good: no more records and no repeated
        // log line.
        if (pInfo.isReported()) {
            return;
        }
        // Threads in WAITING state add no record. In any other state, each call appends a
        // timestamped stack description.
        if (thread.getState() != Thread.State.WAITING) {
            pInfo.getRecords().add(System.currentTimeMillis() + " : " + describeThread(thread).toString());
        }
        long runTime = (System.currentTimeMillis() - pInfo.getStartTime());
        if (runTime > 90000) {// report a thread once it has run longer than 90 seconds
            Log.d("ThreadLogUtil", "Thread run time : " + runTime + " ; " + pInfo);
            // Setting reported here stops further records for this thread.
            pInfo.setReported(true);
        }
    }


    /**
     * Per-thread bookkeeping for sampleThread. The setters return the value they store. toString
     * joins the records with no separator, relying on each record already ending in
     * describeThread's dashed line.
     */
    private static class ThreadInfo {
        private long threadId;
        private String threadName;
        private Thread thread;
        private long startTime = 0L;
        private List<String> records = new ArrayList<>();
        private boolean reported = false;

        public boolean isReported() {
            return reported;
        }

        public void setReported(boolean reported) {
            this.reported = reported;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        /**
         * Returns the live list itself, so sampleThread appends to it directly.
         */
        public List getRecords() {
            return records;
        }

        public long setThreadId(long threadId) {
            this.threadId = threadId;
            return this.threadId;
        }

        public String setThreadName(String threadName) {
            this.threadName = threadName;
            return this.threadName;
        }

        public Thread setThread(Thread thread) {
            this.thread = thread;
            return this.thread;
        }


        @Override
        public String toString() {
            StringBuilder joined = new StringBuilder();
            for (String s : records) {
                joined.append(s);
            }
            return "ThreadInfo{" +
                    "threadName='" + threadName + '\'' +
                    ", threadId=" + threadId +
                    ", startTime=" + startTime +
                    ", threadRecord=[" + joined +
                    "]}";
        }
    }
}
