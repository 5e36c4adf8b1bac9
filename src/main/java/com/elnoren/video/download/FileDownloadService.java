/*
 * Each download is one thread that copies the record's url into a file in the folder the list row
 * names, and it posts the byte count to the main thread after every chunk. Two maps keyed by video
 * id tie this together: running marks the ids with a live thread, and views holds the row that
 * should get progress right now, so rows can rebind or unbind while a download runs. The binder
 * methods and each thread's final cleanup all lock the binder. The record carries the outcome:
 * status 1 on start, 0 when fully copied and 2 on any exception.
 */
package com.elnoren.video.download;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.elnoren.video.database.SSVideoLocalVideoBean;

import app.video.media.view.DownloadItemView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Downloads videos into the row's file folder, one thread each; a bound list row follows the
 * progress of its video.
 */
public class FileDownloadService extends Service {

    /**
     * What the download list asks of the service.
     */
    public interface DownloadTaskListener {
        boolean isDownloading(String videoId);

        void startTask(SSVideoLocalVideoBean record, DownloadItemView view);

        void cancel(SSVideoLocalVideoBean record);

        void bind(String videoId, DownloadItemView view);

        void unbind(String videoId, DownloadItemView view);
    }

    public class TaskBinder extends Binder implements DownloadTaskListener {

        @Override
        public synchronized boolean isDownloading(String videoId) {
            return running.containsKey(videoId);
        }

        @Override
        public synchronized void startTask(SSVideoLocalVideoBean record, DownloadItemView view) {
            // A second start for an id that is already running is ignored, so two threads never
            // write the same file.
            if (running.containsKey(record.getVideoId())) {
                return;
            }
            record.setDownloadStatus(1);
            views.put(record.getVideoId(), view);
            Thread task = new Thread(new DownloadTask(record, view.fileDir));
            // Put into the map before start, under the binder lock, so the thread's own remove at
            // the end cannot run before this put.
            running.put(record.getVideoId(), task);
            view.onStart();
            task.start();
        }

        @Override
        public synchronized void cancel(SSVideoLocalVideoBean record) {
            // Interrupt only sets a flag, which the copy loop checks between chunks; a cancelled
            // run leaves the record's status at 1.
            Thread task = running.remove(record.getVideoId());
            if (task != null) {
                task.interrupt();
            }
            views.remove(record.getVideoId());
        }

        @Override
        public synchronized void bind(String videoId, DownloadItemView view) {
            views.put(videoId, view);
        }

        @Override
        public synchronized void unbind(String videoId, DownloadItemView view) {
            // Identity check: a late unbind from a recycled row does not drop a different view
            // that has bound to the id since.
            if (views.get(videoId) == view) {
                views.remove(videoId);
            }
        }
    }

    private final Map<String, Thread> running = new HashMap<String, Thread>();
    private final Map<String, DownloadItemView> views = new HashMap<String, DownloadItemView>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TaskBinder binder = new TaskBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private class DownloadTask implements Runnable {
        private final SSVideoLocalVideoBean record;
        private final String fileDir;

        DownloadTask(SSVideoLocalVideoBean record, String fileDir) {
            this.record = record;
            this.fileDir = fileDir;
        }

        @Override
        public void run() {
            final String videoId = record.getVideoId();
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(record.getUrl()).openConnection();
                // getContentLength gives -1 when the server sends no length; that value is stored
                // and passed to the row as the total.
                final int length = conn.getContentLength();
                record.setFileLength(length);
                new File(fileDir).mkdirs();
                InputStream in = conn.getInputStream();
                // The name comes from the id's hashCode: id "abc" gives "96354.mp4", and a
                // negative hash gives a leading minus.
                OutputStream out = new FileOutputStream(new File(fileDir, videoId.hashCode() + ".mp4"));
                byte[] buf = new byte[8192];
                int n;
                int done = 0;
                // The read comes before the interrupt check, so a cancel stops the loop after at
                // most one more chunk is read, and that chunk is not written.
                while ((n = in.read(buf)) != -1 && !Thread.currentThread().isInterrupted()) {
                    out.write(buf, 0, n);
                    done += n;
                    final int progress = done;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Looked up when the post runs, not when it was queued, so progress
                            // follows rebinding and unbinding.
                            DownloadItemView view = views.get(videoId);
                            if (view != null) {
                                view.updateProgress(videoId, progress, length);
                            }
                        }
                    });
                }
                out.close();
                in.close();
                if (!Thread.currentThread().isInterrupted()) {
                    record.setDownloadStatus(0);
                }
            } catch (Exception e) {
                record.setDownloadStatus(2);
            }
            // Same lock as TaskBinder's synchronized methods; this is reached after success,
            // cancel and failure alike.
            synchronized (binder) {
                running.remove(videoId);
            }
        }
    }
}
