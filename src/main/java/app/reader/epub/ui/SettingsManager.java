/*
 * Tracks unfinished background tasks in a list guarded by the manager's lock, and notifies a
 * listener after each removal so it can check the count.
 */
package app.reader.epub.ui;

import app.reader.marks.ui.Loader;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the background tasks a loader of the epub reader has started and not yet finished.
 */
public class SettingsManager {

    private final List<BackgroundTask> tasks = new ArrayList<>();

    /**
     * Duplicates are kept; each removeTask call takes out one occurrence.
     */
    public synchronized void addTask(BackgroundTask task) {
        tasks.add(task);
    }

    public Loader.SettingsListener listener;

    public void setListener(Loader.SettingsListener listener) {
        this.listener = listener;
    }

    public void removeTask(BackgroundTask task) {
        synchronized (this) {
            tasks.remove(task);
        }
        // The listener is called outside the lock, after the list has changed. It is called on
        // every removal, even when the task was not in the list.
        if (listener != null) {
            listener.onTaskFinished();
        }
    }

    /** How many tasks are running. */
    public synchronized int getCount() {
        return tasks.size();
    }
}
