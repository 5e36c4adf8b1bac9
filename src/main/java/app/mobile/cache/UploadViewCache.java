/*
 * Keeps upload state in one static map shared by every caller, guarded by synchronizing each
 * method on the class. An id stays tracked after its first addView, because removeView only drops
 * the row and leaves the entry.
 */
package app.mobile.cache;

import com.elnoren.mobile.upload.UploadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The uploads of the upload screen that are tracked, by id: the rows showing each, whether it is
 * active, and how far it got, so a recycled row can attach to it and restore its progress.
 */
public class UploadViewCache {

    static class Entry {
        final List<UploadView> views = new ArrayList<UploadView>();
        boolean active;
        int progress;
    }

    private static final Map<String, Entry> entries = new HashMap<String, Entry>();

    public static synchronized boolean isTracked(String id) {
        return entries.containsKey(id);
    }

    /** Tracks the upload; the row (when not null) is told of its progress. */
    public static synchronized void addView(String id, UploadView view) {
        Entry entry = entries.get(id);
        // The first addView for an id creates its entry even when view is null, so isTracked turns
        // true without any row.
        if (entry == null) {
            entry = new Entry();
            entries.put(id, entry);
        }
        // A row already listed for the id is not added twice.
        if (view != null && !entry.views.contains(view)) {
            entry.views.add(view);
        }
    }

    public static synchronized void removeView(String id, UploadView view) {
        Entry entry = entries.get(id);
        if (entry != null) {
            entry.views.remove(view);
        }
    }

    public static synchronized boolean isActive(String id) {
        Entry entry = entries.get(id);
        // Unknown ids read as inactive with progress 0, the same as a fresh entry.
        return entry != null && entry.active;
    }

    public static synchronized int getProgress(String id) {
        Entry entry = entries.get(id);
        return entry == null ? 0 : entry.progress;
    }
}
