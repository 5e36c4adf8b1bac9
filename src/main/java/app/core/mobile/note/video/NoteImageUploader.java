/*
 * Starts one background ImageDownloadTask per call for a single note picture. The caller's
 * UploadCallback is passed to that task, which reports start, progress and result.
 */
package app.core.mobile.note.video;

import android.content.Context;
import android.os.AsyncTask;

import app.note.NoteImageItem;
import app.note.video.ImageDownloadTask;

import com.fanzhou.to.TData;

/**
 * Uploads the pictures of notes, one task each.
 */
public class NoteImageUploader {

    /** Follows one picture's upload; the result is 1 when it is uploaded, 0 when it failed. */
    public interface UploadCallback {
        void onStart();

        void onResult(TData<NoteImageItem> data);

        void onProgress(int progress, int total);
    }

    public static void upload(Context context, NoteImageItem item, UploadCallback callback) {
        // A fresh task on every call, because an AsyncTask instance can be executed only once.
        ImageDownloadTask task = new ImageDownloadTask(item, context);
        task.setCallback(callback);
        // THREAD_POOL_EXECUTOR lets several pictures go at once, where plain execute would run
        // tasks one after another.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
