/*
 * Handles a download-delete event for the offline list. It deletes the course named at the front
 * of the event key, then updates the empty view and reloads the list.
 */
package app.valsazo;

import app.valsazo.event.DownloadDeleteEvent;

import com.elnoren.mobile.valsazo.RkOffLineDownloadActivity;

public class ChapterRemoveRunnable implements Runnable {
    private final RkOffLineDownloadActivity activity;
    private final DownloadDeleteEvent event;

    public ChapterRemoveRunnable(RkOffLineDownloadActivity activity, DownloadDeleteEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void run() {
        // The key starts with the course id, followed by "_"
        String id = event.getKey().split("_")[0];
        // For a key such as "12_5" the course id is 12. If the first part of the key is not a
        // number, Integer.valueOf throws NumberFormatException and nothing after this line runs.
        RkOffLineDownloadActivity.deleteCourse(activity, Integer.valueOf(id));
        RkOffLineDownloadActivity.updateEmptyState(activity);
        RkOffLineDownloadActivity.refreshData(activity);
    }
}
