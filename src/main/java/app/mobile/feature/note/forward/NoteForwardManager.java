/*
 * Gives the note_forward folder from CacheDirManager and empties it with a depth-first delete that
 * spares only the top folder. The shared instance keeps the application context.
 */
package app.mobile.feature.note.forward;

import android.content.Context;

import app.common.io.CacheDirManager;

import java.io.File;

/**
 * The files of notes prepared for forwarding, kept in the "note_forward" cache folder until they
 * are sent.
 */
public class NoteForwardManager {

    private static NoteForwardManager instance;

    public final Context context;

    public NoteForwardManager(Context context) {
        this.context = context;
    }

    public static synchronized NoteForwardManager getInstance(Context context) {
        if (instance == null) {
            instance = new NoteForwardManager(context.getApplicationContext());
        }
        return instance;
    }

    public File getDir() {
        return CacheDirManager.getInstance().getDir("note_forward");
    }

    /** Removes every prepared file; the folder itself stays. */
    public void clear() {
        delete(getDir(), false);
    }

    /**
     * self is false only for the top call. Nested folders are removed after their contents, since
     * File.delete needs an empty directory; failures are ignored.
     */
    private void delete(File file, boolean self) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                delete(child, true);
            }
        }
        if (self) {
            file.delete();
        }
    }
}
