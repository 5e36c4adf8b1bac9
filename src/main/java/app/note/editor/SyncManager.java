/*
 * Lazily made singleton that forwards sync starts to NoteSyncManager for the given context.
 */
package app.note.editor;

import android.content.Context;

import app.note.NoteSyncManager;

/**
 * Starts the note sync for the signed-in user (on network return, or when a note list shows).
 */
public class SyncManager {
    private static SyncManager instance;

    /**
     * Synchronized so that threads calling it at the same time still share one instance.
     */
    public static synchronized SyncManager getInstance() {
        if (instance == null) {
            instance = new SyncManager();
        }
        return instance;
    }

    public void startSync(Context context) {
        // Goes through requestSync(true), while sync below calls syncNow.
        NoteSyncManager.getInstance(context).requestSync(true);
    }

    public void sync(Context context) {
        NoteSyncManager.getInstance(context).syncNow();
    }
}
