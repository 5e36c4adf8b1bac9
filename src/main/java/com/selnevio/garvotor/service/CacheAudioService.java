/*
 * Bound service that downloads a note's recording from a URL into the audio cache directory and
 * reports through a DownloadCallback built from the service and the caller's CacheResultListener.
 * A client binds, takes the service from CacheBinder and calls cacheAudio. When the path is empty
 * or the file is already cached, cacheAudio reports at once on the calling thread; otherwise it
 * queues a download on a single worker thread. The static download method does the HTTP transfer
 * on whatever thread runs it and posts every callback through a Handler, which here is the main
 * thread. CombineAudioService reuses download.
 */
package com.selnevio.garvotor.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import app.recorder.upload.DownloadCallback;
import app.storage.recording.StoragePaths;

import com.selnevio.core.xutils.common.Callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 把笔记的服务器录音下载到音频缓存目录（"笔记id_文件名"），下载的进度和结果交给 DownloadCallback，
 * 最终通知调用方的 CacheResultListener。通过 bindService 使用。
 */
public class CacheAudioService extends Service {

    public interface CacheResultListener {
        void onSuccess();

        void onError(Throwable e);
    }

    public class CacheBinder extends Binder {
        public CacheAudioService getService() {
            return CacheAudioService.this;
        }
    }

    public final CacheBinder binder = new CacheBinder();
    /**
     * One worker thread, so queued downloads run one after another, in the order cacheAudio
     * submitted them.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * volatile because cacheAudio resets it on the caller's thread while other code may read or
     * set it through the static accessors.
     */
    public volatile boolean downloaded = false;

    public static void setDownloaded(CacheAudioService service, boolean downloaded) {
        service.downloaded = downloaded;
    }

    public static boolean isDownloaded(CacheAudioService service) {
        return service.downloaded;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // shutdownNow interrupts a running download and drops queued ones; a dropped download
        // never posts onSuccess, onError or onFinished.
        executor.shutdownNow();
        super.onDestroy();
    }

    /**
     * 缓存笔记录音：已缓存的直接回调成功，否则在后台下载。
     */
    public void cacheAudio(String noteId, final String recordPath, CacheResultListener listener) {
        downloaded = false;
        final DownloadCallback callback = new DownloadCallback(this, listener);
        if (TextUtils.isEmpty(recordPath)) {
            callback.onError(new IllegalArgumentException("record path is empty"), false);
            callback.onFinished();
            return;
        }
        // getLastPathSegment gives the final path part, or null when there is none, in which case
        // "audio" is used. For example, note n1 with a URL ending in /rec/a.m4a becomes n1_a.m4a
        // in the cache directory.
        String name = Uri.parse(recordPath).getLastPathSegment();
        final File target = new File(StoragePaths.getAudioCacheDir(), noteId + "_" + (name == null ? "audio" : name));
        // A zero-length file does not count as cached, so it is downloaded again.
        if (target.exists() && target.length() > 0) {
            callback.onSuccess(target);
            callback.onFinished();
            return;
        }
        // onWaiting is reported before queuing, so it always comes before the onStarted that
        // download posts.
        callback.onWaiting();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(mainHandler, recordPath, target, callback);
            }
        });
    }

    /**
     * 在当前线程下载 url 到 target（先写临时文件），回调在 handler 的线程上进行。
     */
    static void download(Handler handler, String url, final File target,
                         final Callback.ProgressCallback<File> callback) {
        // Bytes go to the target path plus ".tmp" and are renamed only after the whole body is
        // read, so target never holds a partly written download.
        File temp = new File(target.getPath() + ".tmp");
        HttpURLConnection connection = null;
        Throwable error = null;
        try {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onStarted();
                }
            });
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any status outside 200–299 is an error: 206 / 100 is 2 and passes, while 304 and 404
            // fail.
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // -1 when the server sends no length, and that -1 is passed to onLoading as the total.
            final long total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                long current = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    current += read;
                    // The running total is copied into a final local so each posted Runnable
                    // reports the count at its own read. There is one post per read of up to 8192
                    // bytes.
                    final long loaded = current;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLoading(total, loaded, true);
                        }
                    });
                }
            } finally {
                out.close();
                in.close();
            }
            if (!temp.renameTo(target)) {
                throw new IOException("rename failed: " + target);
            }
        } catch (IOException | RuntimeException e) {
            // On any failure, including a failed rename, the temp file is removed and the error is
            // kept for the final post.
            temp.delete();
            error = e;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        final Throwable result = error;
        // Posted last on the same Handler, so every onLoading runs before onSuccess or onError,
        // and onFinished always follows whichever of them ran.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (result == null) {
                    callback.onSuccess(target);
                } else {
                    callback.onError(result, false);
                }
                callback.onFinished();
            }
        });
    }
}
