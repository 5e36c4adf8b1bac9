/*
 * Handles the download of a head audio file that must come before a note's recorded segments are
 * merged. onSuccess only raises a downloaded flag stored on CombineAudioService. onFinished reads
 * that flag to decide whether to continue. When the flag is set, onFinished stores the combine
 * tasks through NoteDataManager and then starts the merge. onError sends a local error broadcast
 * with code "1005" and opens the GarvoTorActivity route. The progress and lifecycle hooks that
 * remain do nothing.
 */
package app.recorder.upload;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import app.core.common.log.file.writer.AppLogger;
import app.courses.net.callbacks.NoteDataManager;
import app.recorder.util.AppRouter;

import com.selnevio.core.xutils.common.Callback;
import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.broadcast.RecordBroadCastReceiver;
import com.selnevio.garvotor.service.CombineAudioService;

import java.io.File;
import java.util.ArrayList;

public class CombineAudioCallback implements Callback.ProgressCallback<File> {
    public final CombineAudioService service;
    public final String noteId;
    public final ArrayList audioPaths;
    public final String headPath;
    public final String targetName;
    public final String targetPath;

    public CombineAudioCallback(CombineAudioService service, String noteId,
                                ArrayList audioPaths, String headPath,
                                String targetName, String targetPath) {
        this.service = service;
        this.noteId = noteId;
        this.audioPaths = audioPaths;
        this.headPath = headPath;
        this.targetName = targetName;
        this.targetPath = targetPath;
    }

    @Override
    public void onSuccess(File result) {
        CombineAudioService.setDownloaded(service, true);
    }

    @Override
    public void onFinished() {
        // The outcome comes from the flag set in onSuccess, not from an argument, so a successful
        // download has to reach onSuccess before onFinished runs.
        if (CombineAudioService.isDownloaded(service)) {
            AppLogger.info("CombineAudioService", "下载文件成功！", noteId);

            // Putting the head file at index 0 makes it the first segment. For example, [a, b]
            // becomes [head, a, b]. This changes the caller's list in place.
            audioPaths.add(0, headPath);
            NoteDataManager manager =
                    new NoteDataManager(service);
            // The tasks are saved before startCombine so that the merge step can find them for
            // this noteId.
            manager.saveCombineTasks(audioPaths, noteId);
            CombineAudioService.startCombine(service, targetName, noteId, targetPath);
        } else {
            AppLogger.error("CombineAudioService", "下载文件失败！", noteId);
        }
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onWaiting() {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // The broadcast is local, so only receivers registered in this process see the error. It
        // carries the noteId so that they can tell which note failed.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(service);
        Intent intent = new Intent();
        intent.setAction(RecordBroadCastReceiver.errorRecordingAction);
        intent.putExtra("errorCode", "1005");
        intent.putExtra("noteId", noteId);
        localBroadcastManager.sendBroadcast(intent);

        AppRouter.getInstance().open(service, GarvoTorActivity.ROUTE_PATH);
        AppLogger.error("CombineAudioService", "下载文件错误！", noteId);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
    }
}
