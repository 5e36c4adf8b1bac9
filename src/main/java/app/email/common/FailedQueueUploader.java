/*
 * Retries queued mail operations on a timer and applies each outcome to the failed-queue table.
 * The constructor builds the DAO, the result handler and one FailedQueueUploadTask, and start
 * schedules that task on a Timer. The task reloads the queue, calls the server and posts one
 * message per entry to UploadResultHandler. The handler finds the entry in the shared failedQueue
 * by the index in arg1 and updates the table through the DAO. failedQueue and mailService are
 * written by the task on the timer thread, while the handler reads failedQueue on its own looper
 * thread.
 */
package app.email.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.email.dao.FailQueueDao;
import app.email.core.service.MailService;

import com.elnoren.email.bean.FailedQueueInfo;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @类 名: 失败队列定时重试
 */
public class FailedQueueUploader {

    public Context context;

    public Timer timer;
    public TimerTask task;
    public List<FailedQueueInfo> failedQueue;
    public FailQueueDao queueDao;
    public MailService mailService;
    /**
     * Built with Handler's no-argument constructor, so it is tied to the looper of the thread that
     * creates the uploader. That thread must have a looper, and result messages are handled on it.
     */
    public UploadResultHandler handler;

    public static final String TAG = "FailUploadTimer.class";
    public static final long DELAY_MS = 1000L;
    /**
     * The message codes the task posts, one success and one failure code per operation; the switch
     * in UploadResultHandler must use the same values.
     */
    public static final int MOVE_SUCCESS = 0;
    public static final int MOVE_FAILURE = 1;
    public static final int DELETE_SUCCESS = 3;
    public static final int DELETE_FAILURE = 4;
    public static final int READ_SUCCESS = 5;
    public static final int READ_FAILURE = 6;
    public static final int STAR_SUCCESS = 7;
    public static final int STAR_FAILURE = 8;

    public FailedQueueUploader(Context context) {
        this.context = context;
        this.queueDao = new FailQueueDao(context);
        this.handler = new UploadResultHandler(this);
        this.task = new FailedQueueUploadTask(FailedQueueUploader.this);
        this.timer = new Timer();
    }

    /**
     * The first run is immediate, then one every 1,200,000 ms, which is 20 minutes. A TimerTask
     * can be scheduled only once, so call start once per instance. After stop, timer is null and
     * start does nothing.
     */
    public void start() {
        if (timer != null) {
            timer.scheduleAtFixedRate(task, 0, 1200000L);
        }
    }

    /**
     * Cancels and drops the timer and the task, so this instance cannot be started again. A run
     * already in progress is not interrupted and may still post results.
     */
    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    /**
     * Static accessors used by the task and the handler; the setters return the value they assign.
     */
    public static List setFailedQueue(FailedQueueUploader uploader, List queue) {
        return uploader.failedQueue = queue;
    }

    public static List getFailedQueue(FailedQueueUploader uploader) {
        return uploader.failedQueue;
    }

    public static FailQueueDao getQueueDao(FailedQueueUploader uploader) {
        return uploader.queueDao;
    }

    public static MailService setMailService(FailedQueueUploader uploader, MailService service) {
        return uploader.mailService = service;
    }

    public static MailService getMailService(FailedQueueUploader uploader) {
        return uploader.mailService;
    }

    public static Context getContext(FailedQueueUploader uploader) {
        return uploader.context;
    }

    public static UploadResultHandler getHandler(FailedQueueUploader uploader) {
        return uploader.handler;
    }

    /**
     * Holds the uploader weakly, so results that arrive after it is collected are dropped.
     */
    static class UploadResultHandler extends Handler {
        public WeakReference<FailedQueueUploader> handlerRef;

        public UploadResultHandler(FailedQueueUploader instance) {
            handlerRef = new WeakReference<>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FailedQueueUploader uploader = handlerRef.get();
            if (uploader != null) {
                // obj is the entry's UID as a string, and arg1 is its index in failedQueue as
                // loaded by the run that posted the message.
                String failedIds = (String) msg.obj;
                int optCount;
                long optTime;
                int position = msg.arg1;
                // Every code, success or failure, ends by passing the entry to removeFailed. The
                // cases differ only in what they count, log or record first.
                switch (msg.what) {
                    // 删除成功
                    case DELETE_SUCCESS:
                        // Success results count matching rows, log them and remove the entry from
                        // the queue.
                        int count = uploader.getQueueDao(uploader).countFailed(String.valueOf(failedIds));
                        AppLogger.log(TAG, "delete = " + count);
                        uploader.getQueueDao(uploader).removeFailed((FailedQueueInfo) uploader.getFailedQueue(uploader).get(position));
                        break;
                    // 删除失败
                    case DELETE_FAILURE:
                        // On failure, the attempt count is raised by one and the current time
                        // recorded on the in-memory entry before it is passed to removeFailed.
                        FailedQueueInfo info = (FailedQueueInfo) uploader.getFailedQueue(uploader).get(position);
                        optCount = info.getOptCount() + 1;
                        optTime = System.currentTimeMillis();
                        info.setOptCount(optCount);
                        info.setLastOptTime(optTime);
                        // TODO 考虑次数限制
                        uploader.getQueueDao(uploader).removeFailed(info);
                        break;
                    // 移动成功
                    case MOVE_SUCCESS:
                        int deleteCount = uploader.getQueueDao(uploader).countFailed(String.valueOf(failedIds));
                        AppLogger.log(TAG, "moveDelete = " + deleteCount);
                        uploader.getQueueDao(uploader).removeFailed((FailedQueueInfo) uploader.getFailedQueue(uploader).get(position));
                        break;
                    // 移动失败
                    case MOVE_FAILURE:
                        FailedQueueInfo moveInfo = (FailedQueueInfo) uploader.getFailedQueue(uploader).get(position);
                        optCount = moveInfo.getOptCount() + 1;
                        optTime = System.currentTimeMillis();
                        moveInfo.setOptCount(optCount);
                        moveInfo.setLastOptTime(optTime);
                        // TODO 考虑次数限制
                        uploader.getQueueDao(uploader).removeFailed(moveInfo);
                        break;
                    // 已读成功
                    case READ_SUCCESS:
                        int readCount = uploader.getQueueDao(uploader).countFailed(String.valueOf(failedIds));
                        AppLogger.log(TAG, "readIsDelete = " + readCount);
                        uploader.getQueueDao(uploader).removeFailed((FailedQueueInfo) uploader.getFailedQueue(uploader).get(position));
                        break;
                    // 已读失败
                    case READ_FAILURE:
                        FailedQueueInfo readInfo = (FailedQueueInfo) uploader.getFailedQueue(uploader).get(position);
                        optCount = readInfo.getOptCount() + 1;
                        optTime = System.currentTimeMillis();
                        readInfo.setOptCount(optCount);
                        readInfo.setLastOptTime(optTime);
                        // TODO 考虑次数限制
                        uploader.getQueueDao(uploader).removeFailed(readInfo);
                        break;
                    // 加星成功
                    case STAR_SUCCESS:
                        int starCount = uploader.getQueueDao(uploader).countFailed(String.valueOf(failedIds));
                        AppLogger.log(TAG, "starIsDelete = " + starCount);
                        uploader.getQueueDao(uploader).removeFailed((FailedQueueInfo) uploader.getFailedQueue(uploader).get(position));
                        break;
                    // 加星失败
                    case STAR_FAILURE:
                        FailedQueueInfo starInfo = (FailedQueueInfo) uploader.getFailedQueue(uploader).get(position);
                        optCount = starInfo.getOptCount() + 1;
                        optTime = System.currentTimeMillis();
                        starInfo.setOptCount(optCount);
                        starInfo.setLastOptTime(optTime);
                        // TODO 考虑次数限制
                        uploader.getQueueDao(uploader).removeFailed(starInfo);
                        break;
                }
            }
        }
    }

}
