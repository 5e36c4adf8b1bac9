/*
 * A single shared instance holds at most one callback and forwards openNote to it.
 */
package app.study.note.manager;

import android.content.Context;

/**
 * Lets shared modules open notes through the app: the app sets the callback at start, calls made
 * before that are dropped.
 */
public class NoteManager {

    public static final NoteManager INSTANCE = new NoteManager();

    public NoteCallback callback;

    public static NoteManager getInstance() {
        return INSTANCE;
    }

    public void setCallback(NoteCallback callback) {
        // A later call replaces the earlier callback; null switches forwarding off again.
        this.callback = callback;
    }

    public NoteCallback getCallback() {
        return callback;
    }

    public void openNote(Context context, String noteId) {
        // Without a callback the call does nothing and reports nothing.
        if (callback != null) {
            callback.openNote(context, noteId);
        }
    }

    public interface NoteCallback {
        void openNote(Context context, String noteId);
    }
}
