/*
 * Fetches one url over HttpURLConnection on a pool thread. The body is written into path.tmp,
 * which is renamed onto path only when the whole body arrived and no cancel came. Each stage is
 * wrapped in an Event and posted to a main-looper handler, and only when a listener exists. Every
 * ending, including a cancel and an error, frees the key in DownloadManager2 through the finally
 * block.
 */
package app.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one url to a local path; the file is written to path.tmp and renamed when complete.
 * Events reach the listener on the main thread.
 */
public class DownloadTask2 implements Runnable {
    public final Context context;
    public final String key;
    public final String url;
    public final String path;
    public final DownloadListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by cancel from any thread and read by the worker after each read, hence volatile.
     */
    public volatile boolean cancelled;
    public long totalLen;
    public long currentLen;

    public DownloadTask2(Context context, String key, String url, String path, DownloadListener listener) {
        this.context = context;
        this.key = key;
        this.url = url;
        this.path = path;
        this.listener = listener;
    }

    public String getKey() {
        return key;
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        post(new Event(Event.START, null));
        File target = new File(path);
        File temp = new File(path + ".tmp");
        HttpURLConnection connection = null;
        try {
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any status from 200 to 299 passes: 206 / 100 is 2, while 404 / 100 is 4 and is
            // thrown into the error path.
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            totalLen = connection.getContentLength();
            // A true answer ends the run before any body byte is read; CANCEL is still posted and
            // the finally block still frees the key.
            if (listener != null && listener.onCheckFileSize(key, context, totalLen, totalLen)) {
                post(new Event(Event.CANCEL, null));
                return;
            }
            long start = System.currentTimeMillis();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    // Cancel is checked after a read returns, so the chunk just read is dropped
                    // rather than written.
                    if (cancelled) {
                        break;
                    }
                    out.write(buffer, 0, len);
                    currentLen += len;
                    // The minimum of 1 ms keeps the first chunk from dividing by zero. Speed is
                    // bytes per second averaged since the start, so 2,000,000 bytes after 4000 ms
                    // gives 500,000.
                    long time = Math.max(System.currentTimeMillis() - start, 1);
                    post(new Event(Event.PROGRESS, null, currentLen * 1000 / time));
                }
            } finally {
                out.close();
                in.close();
            }
            if (cancelled) {
                temp.delete();
                post(new Event(Event.CANCEL, null));
                return;
            }
            if (!temp.renameTo(target)) {
                throw new IOException("cannot write " + path);
            }
            post(new Event(Event.COMPLETE, null));
        } catch (Exception e) {
            // The partial file is removed on any failure, so a later run of the key starts from
            // byte zero.
            temp.delete();
            post(new Event(Event.ERROR, e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            DownloadManager2.removeTask(key);
        }
    }

    /**
     * Nothing is posted without a listener, which is why Event.run calls the listener unchecked.
     */
    private void post(Event event) {
        if (listener != null) {
            handler.post(event);
        }
    }

    /**
     * One event for the listener, delivered on the main thread.
     */
    private class Event implements Runnable {
        static final int START = 0;
        static final int PROGRESS = 1;
        static final int COMPLETE = 2;
        static final int CANCEL = 3;
        static final int ERROR = 4;
        final int type;
        final Throwable error;
        final long speed;
        final long current;

        Event(int type, Throwable error) {
            this(type, error, 0);
        }

        Event(int type, Throwable error, long speed) {
            this.type = type;
            this.error = error;
            this.speed = speed;
            // The byte count is fixed when the event is made on the worker, while totalLen is read
            // only when the event runs on the main thread.
            this.current = currentLen;
        }

        @Override
        public void run() {
            switch (type) {
                case START:
                    listener.onStart(key);
                    break;
                case PROGRESS:
                    listener.onProgress(key, totalLen, current, speed);
                    break;
                case COMPLETE:
                    listener.onComplete(key);
                    break;
                case CANCEL:
                    listener.onCancel(key);
                    break;
                default:
                    listener.onError(key, error);
                    break;
            }
        }
    }
}
