/*
 * A singleton shared by FileDownloader instances. register and unregister track the downloader
 * running for each object id. saveDownloadedSize and getDownloadedSize keep the byte count in a
 * private preferences file. cancel stops the running downloader and wipes its count. A cancelled
 * id stays blocked from saving until it is registered again, so a downloader still finishing its
 * last block cannot write progress back after a cancel.
 */
package app.core.download.cache;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.download.task.FileDownloader;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the downloads that are running and the number of bytes each one has written, so a stopped
 * download can be resumed from where it ended. The byte counts are kept in the preferences.
 */
public class DownloadCacheManager {

    private static final String PREFS_NAME = "download_cache";
    private static DownloadCacheManager instance;

    private final SharedPreferences prefs;
    private final Map<String, FileDownloader> running = new HashMap<String, FileDownloader>();
    /**
     * Ids cancelled since their last register; saves for them are dropped.
     */
    private final Set<String> cancelled = new HashSet<String>();

    private DownloadCacheManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized DownloadCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadCacheManager(context);
        }
        return instance;
    }

    public synchronized void register(String objectId, FileDownloader downloader) {
        // A new start clears an earlier cancel so that progress is recorded again.
        cancelled.remove(objectId);
        running.put(objectId, downloader);
    }

    public synchronized void unregister(String objectId, FileDownloader downloader) {
        // Only the downloader that registered the id can remove it, so an older run that ends late
        // leaves a newer run for the same id in place.
        if (running.get(objectId) == downloader) {
            running.remove(objectId);
        }
    }

    /** Bytes already written for this download, 0 when none is recorded. */
    public int getDownloadedSize(String objectId) {
        return prefs.getInt(objectId, 0);
    }

    public synchronized void saveDownloadedSize(String objectId, int size) {
        if (cancelled.contains(objectId)) {
            return;
        }
        // apply updates the in-memory value at once and writes to disk in the background.
        prefs.edit().putInt(objectId, size).apply();
    }

    /** Forgets the recorded progress of this download. */
    public void removeDownload(String objectId) {
        prefs.edit().remove(objectId).apply();
    }

    /** Stops the running download of this id, if any, and forgets its progress. */
    public void cancel(String objectId) {
        FileDownloader downloader;
        // The id is marked cancelled in the same locked step as its removal, so any
        // saveDownloadedSize after this point is ignored.
        synchronized (this) {
            downloader = running.remove(objectId);
            cancelled.add(objectId);
        }
        if (downloader != null) {
            downloader.stop();
        }
        // Progress is removed even when no downloader was running for the id.
        removeDownload(objectId);
    }
}
