/*
 * Keeps a process-wide map from upload id to an entry holding the rows that show that upload, a
 * running flag and the last progress. Only bind creates an entry; the other setters change an
 * existing one, so setRunning and setProgress before bind, or after remove, do nothing. Getters on
 * an unknown id give false, 0 or an empty list. All access goes through static synchronized
 * methods, so the class object is the one lock.
 */
package app.cover.cache;

import com.fanzhou.cloud.view.UploadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The uploads under way, by upload id: the rows showing each, whether it is running, and how far
 * it got, so a recycled row can attach to a live upload and show its progress.
 */
public class UploadViewCache {

    /**
     * Its fields are only touched under the class lock, so they need no volatile.
     */
    static class Entry {
        final List<UploadView> views = new ArrayList<UploadView>();
        boolean running;
        int progress;
    }

    private static final Map<String, Entry> entries = new HashMap<String, Entry>();

    public static synchronized boolean contains(String uid) {
        return entries.containsKey(uid);
    }

    /** Tracks the upload; the row (when not null) receives its progress. */
    public static synchronized void bind(String uid, UploadView view) {
        Entry entry = entries.get(uid);
        if (entry == null) {
            entry = new Entry();
            entries.put(uid, entry);
        }
        // A row is listed once even when bound again; a null view creates the entry without adding
        // a row.
        if (view != null && !entry.views.contains(view)) {
            entry.views.add(view);
        }
    }

    public static synchronized void unbind(String uid, UploadView view) {
        Entry entry = entries.get(uid);
        if (entry != null) {
            // The entry stays, with its flag and progress, after its last row leaves; only remove
            // drops it.
            entry.views.remove(view);
        }
    }

    public static synchronized void remove(String uid) {
        entries.remove(uid);
    }

    public static synchronized boolean isRunning(String uid) {
        Entry entry = entries.get(uid);
        return entry != null && entry.running;
    }

    public static synchronized void setRunning(String uid, boolean running) {
        Entry entry = entries.get(uid);
        if (entry != null) {
            entry.running = running;
        }
    }

    public static synchronized int getProgress(String uid) {
        Entry entry = entries.get(uid);
        return entry == null ? 0 : entry.progress;
    }

    public static synchronized void setProgress(String uid, int progress) {
        Entry entry = entries.get(uid);
        if (entry != null) {
            entry.progress = progress;
        }
    }

    /** The rows showing the upload, copied so the caller may walk them off the lock. */
    public static synchronized List<UploadView> getViews(String uid) {
        Entry entry = entries.get(uid);
        // A fresh list each time, so changes the caller makes don't touch the entry.
        return entry == null ? new ArrayList<UploadView>() : new ArrayList<UploadView>(entry.views);
    }
}
