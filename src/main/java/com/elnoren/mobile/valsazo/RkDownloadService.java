/*
 * Runs chapter zip downloads in the background with okdownload, then unzips each finished zip and
 * records the outcome through RkChapterDao. onStartCommand reads the chapter list, download URLs
 * and passwords from the intent and fills three maps keyed by chapter tag. DownloadServiceListener
 * and ServiceUnzipCallback call back into the static methods here for progress, completion and
 * unzip results, and each finds its chapter by tag. The service stops itself once both tasks and
 * chapters are empty.
 */
package com.elnoren.mobile.valsazo;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import app.valsazo.DownloadServiceListener;
import app.valsazo.RkChapterDao;
import app.valsazo.ServiceUnzipCallback;
import app.valsazo.UnzipManager;
import app.valsazo.event.ChapterActionEvent;

import com.elnoren.mobile.R;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 课程章节离线下载：每个章节的压缩包下载完后用章节密码解压，进度显示在通知里。
 * 收到章节的删除事件时取消它的下载。
 */
public class RkDownloadService extends Service {

    public static final String CHANNEL_ID = "rk_download";
    /**
     * Static, so its contents outlive any one service instance. A tag is added when its zip starts
     * unzipping.
     */
    public static final Set<String> unzipKeys = new CopyOnWriteArraySet<>();

    /**
     * A tag stays in tasks from enqueue until completion or cancel, in chapters until its unzip
     * succeeds or fails, and in passwords for the unzip step.
     */
    public final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();
    public final Map<String, RkChapterEntity> chapters = new ConcurrentHashMap<>();
    public final Map<String, String> passwords = new ConcurrentHashMap<>();
    public DownloadServiceListener downloadListener;
    public NotificationManager notificationManager;

    public static Set<String> getUnzipKeys() {
        return unzipKeys;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        downloadListener = new DownloadServiceListener(this);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.rk_download_channel), NotificationManager.IMPORTANCE_LOW));
        }
        EventBus.getDefault().register(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no work. START_NOT_STICKY keeps the system from recreating the
        // service just to deliver one.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        ArrayList<RkChapterEntity> list = intent.getParcelableArrayListExtra("chapter_info");
        HashMap<String, String> downloadInfo = (HashMap<String, String>) intent.getSerializableExtra("download_info");
        HashMap<String, String> passwordInfo = (HashMap<String, String>) intent.getSerializableExtra("password_info");
        if (list == null || downloadInfo == null) {
            return START_NOT_STICKY;
        }
        for (RkChapterEntity chapter : list) {
            String url = downloadInfo.get(chapter.getTag());
            // A chapter with no URL is skipped, and so is one whose tag already has a task, so
            // sending the same chapter twice never starts a second download.
            if (url == null || tasks.containsKey(chapter.getTag())) {
                continue;
            }
            // Each chapter gets files/rk_download/<courseId>/<tag>, and its zip is named
            // <tag>.zip. onDownloadCompleted relies on that file name to recover the tag.
            File dir = getChapterDir(this, chapter);
            dir.mkdirs();
            DownloadTask task = new DownloadTask.Builder(url, dir).setFilename(chapter.getTag() + ".zip").build();
            // Tag slot 0 holds the chapter tag, which updateProgress and updateNotification use to
            // find the chapter. Slot 1 is set by onChapterAction.
            task.addTag(0, chapter.getTag());
            // The chapter is saved with startDownload 1 and its directory before it is enqueued,
            // so the database marks it as downloading before any callback.
            chapter.setStartDownload(1);
            chapter.setFilePath(dir.getAbsolutePath());
            RkChapterDao.getInstance(this).save(chapter);
            chapters.put(chapter.getTag(), chapter);
            if (passwordInfo != null && passwordInfo.get(chapter.getTag()) != null) {
                passwords.put(chapter.getTag(), passwordInfo.get(chapter.getTag()));
            }
            tasks.put(chapter.getTag(), task);
            task.enqueue(downloadListener);
        }
        return START_NOT_STICKY;
    }

    public static File getChapterDir(Context context, RkChapterEntity chapter) {
        return new File(context.getFilesDir(), "rk_download/" + chapter.getCourseId() + "/" + chapter.getTag());
    }

    /**
     * 删除章节：取消下载，取消结束后监听会发出删除事件
     */
    @Subscribe
    public void onChapterAction(ChapterActionEvent event) {
        // Removing the tag from tasks first lets onStartCommand start this chapter again later,
        // and stopIfIdle stops counting the task.
        DownloadTask task = tasks.remove(event.getTag());
        if (task != null) {
            task.addTag(1, event.isDelete());
            task.cancel();
        }
    }

    public static void updateProgress(RkDownloadService service, DownloadTask task, long currentOffset, long totalLength) {
        // Sizes are written onto the in-memory chapter only; nothing is saved here.
        RkChapterEntity chapter = service.chapters.get(String.valueOf(task.getTag(0)));
        if (chapter != null) {
            chapter.setCurrentSize(currentOffset);
            chapter.setTotalSize(totalLength);
        }
        updateNotification(service, task, 1, currentOffset, totalLength);
    }

    /**
     * state 1 shows the task's progress; any other state takes its notification away.
     */
    public static void updateNotification(RkDownloadService service, DownloadTask task, int state, long currentOffset, long totalLength) {
        if (state != 1) {
            service.notificationManager.cancel(task.getId());
            return;
        }
        RkChapterEntity chapter = service.chapters.get(String.valueOf(task.getTag(0)));
        // The percentage is computed in long before the int cast, so 512 of 2048 bytes gives 25.
        // An unknown total (0 or less) shows an indeterminate bar at 0.
        int percent = totalLength > 0 ? (int) (currentOffset * 100 / totalLength) : 0;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, CHANNEL_ID)
                .setSmallIcon(R.drawable.rk_download)
                .setContentTitle(chapter == null ? task.getFilename() : chapter.getChapterName())
                .setProgress(100, percent, totalLength <= 0)
                .setOnlyAlertOnce(true);
        // The task id doubles as the notification id, so each download keeps one notification that
        // updates in place, and any state other than 1 cancels that same one.
        service.notificationManager.notify(task.getId(), builder.build());
    }

    /**
     * The zip is in place: unzip it with the chapter's password.
     */
    public static void onDownloadCompleted(RkDownloadService service, String filePath) {
        File zip = new File(filePath);
        // The tag is recovered from the zip name <tag>.zip set in onStartCommand.
        String tag = UnzipManager.stripExtension(zip.getName());
        service.tasks.remove(tag);
        unzipKeys.add(tag);
        UnzipManager.startUnzip(service, zip, zip.getParent(), service.passwords.get(tag), tag, new ServiceUnzipCallback(service));
    }

    public static void onUnzipSuccess(RkDownloadService service, String tag) {
        // Removing the chapter ends its tracking. The zip is deleted only after the record is
        // saved as completed.
        RkChapterEntity chapter = service.chapters.remove(tag);
        if (chapter != null) {
            chapter.setUnzipStatus(1);
            chapter.setDownloadStatus(StatusUtil.Status.COMPLETED.ordinal());
            chapter.setStartDownload(0);
            RkChapterDao.getInstance(service).save(chapter);
            new File(chapter.getFilePath(), tag + ".zip").delete();
        }
        service.stopIfIdle();
    }

    public static void onUnzipError(RkDownloadService service, String tag) {
        // On failure the zip and the download status are left as they were. Only unzipStatus 0 and
        // startDownload 0 are saved.
        RkChapterEntity chapter = service.chapters.remove(tag);
        if (chapter != null) {
            chapter.setUnzipStatus(0);
            chapter.setStartDownload(0);
            RkChapterDao.getInstance(service).save(chapter);
        }
        service.stopIfIdle();
    }

    public void stopIfIdle() {
        // Both maps must be empty, because a chapter stays in chapters after its task is removed
        // until its unzip ends.
        if (tasks.isEmpty() && chapters.isEmpty()) {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        for (DownloadTask task : tasks.values()) {
            task.cancel();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
