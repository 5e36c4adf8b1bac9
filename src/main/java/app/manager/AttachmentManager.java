/*
 * Keeps a process-wide list of registered service objects and returns the latest one of a
 * requested type. This lets modules find each other by interface instead of by class.
 * getLiveManager is such a lookup and returns null until some object implementing LiveManager has
 * registered. The singleton also runs downloads: each downloadFile call starts its own thread and
 * streams the response into the target file. All of that download's callbacks are posted to the
 * main thread through one shared handler.
 */
package app.manager;

import android.os.Handler;
import android.os.Looper;

import app.live.ui.LiveStatusCallback;

import com.elnoren.mobile.live.LiveParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads files for the editor (its page package) and reaches the live module, which registers
 * its live manager at start: the editor subscribes the live classes its attachments show.
 */
public class AttachmentManager {

    private static final AttachmentManager INSTANCE = new AttachmentManager();
    /**
     * Static and guarded by the class lock, since both register and get are static synchronized.
     * No method here removes entries, so a service registered twice stays listed twice.
     */
    private static final List<Object> services = new ArrayList<>();

    /**
     * Bound to the main looper, so every listener callback runs on the main thread, whichever
     * worker thread posts it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static AttachmentManager getInstance() {
        return INSTANCE;
    }

    public static synchronized void register(Object service) {
        services.add(service);
    }

    /** The last registered service of the given type, or null when none is. */
    public static synchronized <T> T get(Class<T> type) {
        // Scanning from the end returns the newest match. isInstance also matches subclasses and
        // implementations, so one object implementing several interfaces answers a lookup for each
        // of them.
        for (int i = services.size() - 1; i >= 0; i--) {
            if (type.isInstance(services.get(i))) {
                return type.cast(services.get(i));
            }
        }
        return null;
    }

    /** Follows the live classes (by their params) and whether one is going on here. */
    public interface LiveManager {
        void subscribeLive(LiveParams params, LiveStatusCallback callback);

        void unsubscribeLive(LiveStatusCallback callback);

        boolean isLiving();
    }

    public static LiveManager getLiveManager() {
        return get(LiveManager.class);
    }

    /** Hears one download (by its task id) on the main thread. */
    public interface DownloadListener {
        void onStart(String tid);

        void onProgress(long current, long total, int progress, String tid);

        void onPause(String tid);

        void onCancel(String tid);

        void onSuccess(String path, String tid);

        void onError(String tid);
    }

    /** Downloads the url into the target file off the main thread. */
    public void downloadFile(final String tid, final String url, final File target, final DownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each posted callback joins the same main-thread queue, so the listener hears
                // start, then progress steps in order, then success or error.
                handler.post(() -> listener.onStart(tid));
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    // getContentLength gives -1 when the server sends no length. Total is then -1
                    // and every progress value stays 0.
                    final long total = connection.getContentLength();
                    File parent = target.getParentFile();
                    if (parent != null) {
                        // Missing parent folders are created before the output file is opened,
                        // because FileOutputStream cannot create folders.
                        parent.mkdirs();
                    }
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(target);
                    try {
                        byte[] buffer = new byte[8192];
                        long current = 0;
                        int n;
                        // read returns -1 at the end of the stream. The loop then ends and the
                        // copied byte count is final.
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                            current += n;
                            // The running count is copied to a final local because the posted
                            // lambda must capture a value that won't change before it runs.
                            final long done = current;
                            // Example: 4096 of 16384 bytes gives 4096 * 100 / 16384 = 25. The
                            // multiply is done in long, so files over about 21 MB do not overflow
                            // an int.
                            final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            handler.post(() -> listener.onProgress(done, total, progress, tid));
                        }
                    } finally {
                        // Both streams close before success is posted, so the file is fully
                        // written when onSuccess reports its path.
                        out.close();
                        in.close();
                    }
                    handler.post(() -> listener.onSuccess(target.getPath(), tid));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, such as a bad url, a failed connection or a failed write, is
                    // only logged and reported as onError. A partly written file is not deleted
                    // here.
                    handler.post(() -> listener.onError(tid));
                } finally {
                    if (connection != null) {
                        // Runs after either outcome, so the connection is always released once it
                        // was opened.
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }
}
