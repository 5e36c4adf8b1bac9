/*
 * Starts the given CloudNoteManager only when run, so the start can be posted to a handler instead
 * of happening at construction.
 */
package app.clearcache.ui;

import com.elnoren.mobile.main.ui.MainTabActivity;

import app.note.video.CloudNoteManager;

public class MainTabCallbackRunnable implements Runnable {
    public final MainTabActivity activity;
    public final CloudNoteManager callback;

    public MainTabCallbackRunnable(MainTabActivity activity, CloudNoteManager callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.start();
    }
}
