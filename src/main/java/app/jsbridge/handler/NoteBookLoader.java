/*
 * load starts an ApiLoaderTask for the url with a NoteBookCallback that is given this loader. The
 * static setLoading and getNoteDao expose the flag and the NoteBookManager to other classes, and
 * onNoteBookLoaded opens ShareNoteListActivity with the notebook.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;

import app.common.task.ApiLoaderTask;
import app.datalist.IntentExtras;
import app.note.forward.NoteBookManager;

import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.ui.ShareNoteListActivity;

/**
 * Loads one notebook from its url, stores it and opens its share list; a load that is still
 * running drops the next request.
 */
public class NoteBookLoader {

    public final Activity activity;
    public final NoteBookManager noteDao;
    /**
     * load sets this and never clears it; until setLoading(false) is called, every further load
     * returns at once.
     */
    public boolean loading;

    public NoteBookLoader(Activity activity) {
        this.activity = activity;
        noteDao = NoteBookManager.getInstance(activity);
    }

    public void load(String url) {
        if (loading) {
            return;
        }
        loading = true;
        new ApiLoaderTask<>(activity, url, NoteBook.class, new NoteBookCallback(this)).execute(url);
    }

    public static void setLoading(NoteBookLoader loader, boolean loading) {
        loader.loading = loading;
    }

    public static NoteBookManager getNoteDao(NoteBookLoader loader) {
        return loader.noteDao;
    }

    public void onNoteBookLoaded(NoteBook noteBook) {
        // A null notebook opens nothing.
        if (noteBook == null) {
            return;
        }
        Intent intent = new Intent(activity, ShareNoteListActivity.class);
        intent.putExtra("noteBook", noteBook);
        intent.putExtra(IntentExtras.extraFrom, IntentExtras.code32);
        activity.startActivity(intent);
    }
}
