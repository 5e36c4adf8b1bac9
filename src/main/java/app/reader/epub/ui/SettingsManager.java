package app.reader.epub.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the background tasks a loader of the epub reader has started and not yet finished.
 */
public class SettingsManager {

    private final List<BackgroundTask> tasks = new ArrayList<>();

    public synchronized void addTask(BackgroundTask task) {
        tasks.add(task);
    }

    public synchronized void removeTask(BackgroundTask task) {
        tasks.remove(task);
    }

    /** How many tasks are running. */
    public synchronized int getCount() {
        return tasks.size();
    }
}
