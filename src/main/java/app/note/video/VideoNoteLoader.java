/*
 * Picks the copy of a video note to submit: the stored draft with the same cid when the draft
 * store has one, otherwise the note as given.
 */
package app.note.video;

import android.content.Context;

import app.note.forward.NoteDraftManager;

import com.elnoren.mobile.note.Note;

/**
 * Reads a video note as it was last stored (title and editor content) before it is submitted to
 * the course; a note that was never stored is taken as it is.
 */
public class VideoNoteLoader {

    public final Context context;

    public VideoNoteLoader(Context context) {
        this.context = context;
    }

    public static VideoNoteLoader create(Context context) {
        // Built on the application context, so the loader holds no activity.
        return new VideoNoteLoader(context.getApplicationContext());
    }

    /**
     * Null when there is no note or it holds no editor content, so nothing empty is submitted.
     */
    public Note load(Note note) {
        if (note == null) {
            return null;
        }
        // The stored copy wins over the one passed in, so edits saved since the note was handed
        // over are used.
        Note stored = NoteDraftManager.getInstance(context).getNote(note.getCid());
        Note result = stored != null ? stored : note;
        if (result.getEditorData() == null) {
            return null;
        }
        return result;
    }
}
