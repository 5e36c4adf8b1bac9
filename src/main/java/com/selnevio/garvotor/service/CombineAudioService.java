/*
 * Started service that downloads a note's server recording into a head file in the audio cache and
 * later joins audio files into the note's m4a. onStartCommand queues the download, through
 * CacheAudioService.download, on a single worker thread. Progress and the result go to a
 * CombineAudioCallback that is given the note id, the local segment paths, the head path and the
 * target name and path. startCombine queues combine on that same thread, so combining never
 * overlaps a download. combine takes its inputs from the note's stored combine tasks, writes the
 * merged file, clears the tasks, broadcasts the outcome and registers an upload before starting
 * sync.
 */
package com.selnevio.garvotor.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import app.core.common.log.file.writer.AppLogger;
import app.courses.net.callbacks.NoteDataManager;
import app.model.creator.CombineTask;
import app.recorder.upload.CombineAudioCallback;
import app.storage.recording.StoragePaths;

import com.selnevio.garvotor.broadcast.RecordBroadCastReceiver;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 续录的笔记：先下载服务器上已有的录音作为开头，再和本地新录的各段按合成任务的顺序合成为 "笔记id.m4a"，
 * 然后登记上传任务并开始同步笔记。
 */
public class CombineAudioService extends Service {
    public static final String EXTRA_NOTE_ID = "noteId";
    public static final String EXTRA_REMOTE_PATH = "remotePath";
    public static final String EXTRA_AUDIO_PATHS = "audioPaths";

    /**
     * Shared by the download and combine tasks; with one thread they run strictly in submission
     * order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Reset on each start command; otherwise read or set only through the static accessors.
     */
    public volatile boolean downloaded = false;

    public static void start(Context context, String noteId, String remotePath, ArrayList<String> audioPaths) {
        Intent intent = new Intent(context, CombineAudioService.class);
        intent.putExtra(EXTRA_NOTE_ID, noteId);
        intent.putExtra(EXTRA_REMOTE_PATH, remotePath);
        intent.putStringArrayListExtra(EXTRA_AUDIO_PATHS, audioPaths);
        context.startService(intent);
    }

    public static void setDownloaded(CombineAudioService service, boolean downloaded) {
        service.downloaded = downloaded;
    }

    public static boolean isDownloaded(CombineAudioService service) {
        return service.downloaded;
    }

    /**
     * 按笔记的合成任务顺序把各段合成为 targetPath（文件名 targetName）。
     */
    public static void startCombine(final CombineAudioService service, final String targetName,
                                    final String noteId, final String targetPath) {
        service.executor.execute(new Runnable() {
            @Override
            public void run() {
                service.combine(targetName, noteId, targetPath);
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null Intent does nothing. START_NOT_STICKY keeps Android from recreating the service
        // after its process is killed unless start intents are still pending.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        final String noteId = intent.getStringExtra(EXTRA_NOTE_ID);
        final String remotePath = intent.getStringExtra(EXTRA_REMOTE_PATH);
        ArrayList<String> audioPaths = intent.getStringArrayListExtra(EXTRA_AUDIO_PATHS);
        if (audioPaths == null) {
            audioPaths = new ArrayList<>();
        }
        // For note n1 this is n1_head.m4a in the audio cache, kept apart from the n1.m4a result
        // path below.
        final File head = new File(StoragePaths.getAudioCacheDir(), noteId + "_head.m4a");
        String targetName = noteId + ".m4a";
        String targetPath = StoragePaths.resolveWavPath(noteId, ".m4a");
        downloaded = false;
        final CombineAudioCallback callback = new CombineAudioCallback(this, noteId, audioPaths,
                head.getAbsolutePath(), targetName, targetPath);
        AppLogger.info("CombineAudioService", "开始下载文件：" + remotePath, noteId);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                CacheAudioService.download(mainHandler, remotePath, head, callback);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        executor.shutdownNow();
        super.onDestroy();
    }

    private void combine(String targetName, String noteId, String targetPath) {
        NoteDataManager manager = new NoteDataManager(this);
        // Sources follow the order getCombineTasks returns. Each task's audio id is used as a file
        // path, and tasks with no id or no file on disk are silently dropped.
        List<CombineTask> tasks = manager.getCombineTasks(noteId);
        List<String> sources = new ArrayList<>();
        if (tasks != null) {
            for (CombineTask task : tasks) {
                if (task.getAudioId() != null && new File(task.getAudioId()).exists()) {
                    sources.add(task.getAudioId());
                }
            }
        }
        // The merge goes to a .tmp path first. On failure only that temp file is deleted, the
        // error is logged and an error broadcast with a code and the note id is sent; the tasks
        // and source files stay as they were.
        String tempPath = targetPath + ".tmp";
        try {
            EncodeIntentService.combine(this, sources, tempPath, noteId);
        } catch (IOException | RuntimeException e) {
            new File(tempPath).delete();
            AppLogger.error("CombineAudioService", "合成文件失败：" + targetName + " " + e, noteId);
            Intent error = new Intent(RecordBroadCastReceiver.errorRecordingAction);
            error.putExtra("errorCode", "1006");
            error.putExtra("noteId", noteId);
            LocalBroadcastManager.getInstance(this).sendBroadcast(error);
            return;
        }
        // Any old target is deleted before the rename so the merged file can take its path.
        File target = new File(targetPath);
        if (target.exists()) {
            target.delete();
        }
        new File(tempPath).renameTo(target);
        // Each used source has its upload tasks batch-updated to status 1, and its file is deleted
        // unless it is the target path, which now holds the merged audio.
        for (String path : sources) {
            manager.updateUploadTaskStatusOfNoteBatch(path, 1);
            if (!path.equals(targetPath)) {
                new File(path).delete();
            }
        }
        // Combine and audio tasks are cleared only after a successful merge.
        manager.deleteCombineTasks(noteId);
        manager.deleteAudioTasks(noteId);
        AppLogger.info("CombineAudioService", "合成文件成功：" + targetName, noteId);

        Intent finish = new Intent(RecordBroadCastReceiver.finishRecordingAction);
        finish.putExtra("audioPath", targetPath);
        finish.putExtra("noteId", noteId);
        LocalBroadcastManager.getInstance(this).sendBroadcast(finish);

        // "task_" plus the 32 hex digits of a random UUID with its dashes removed, 37 characters
        // in all. The task is registered for the merged file, the note status is set to 4, and
        // then the whole note is synced.
        String taskId = "task_" + UUID.randomUUID().toString().replaceAll("-", "");
        manager.addUploadTask(noteId, taskId, targetPath, true, false, 0);
        manager.updateNoteStatu(noteId, 4);
        UploadService.startSyncAll(this, noteId, targetPath, taskId);
    }
}
