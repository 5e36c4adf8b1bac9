/*
 * Loads every notebook off the UI thread into the editor fragment's notebook list and, when there
 * is at least one, puts a root-folder entry with cid "" at its head. Back on the UI thread, a
 * non-empty list turns the editor title into a drop-down. It gets a notebook icon chosen by the
 * current notebook's opened state, a down arrow, and a click listener picked by source type. The
 * media player is then reset. With no notebooks the title is left as it was.
 */
package app.note.detail;

import android.content.Context;
import android.os.AsyncTask;

import app.common.util.ImageLoader;
import app.datalist.IntentExtras;
import app.media.MediaPlayerManager;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.NoteBook;

import java.util.ArrayList;

public class NoteFolderLoadTask2 extends AsyncTask<Void, Void, Void> {
    public final NoteEditorFragment owner;

    public NoteFolderLoadTask2(NoteEditorFragment owner) {
        this.owner = owner;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Void doInBackground(Void... voids) {
        // The manager's notebooks are copied into a new ArrayList, so the root entry added below
        // is inserted into this copy only.
        NoteEditorFragment.setNotebooks(owner, new ArrayList<>(NoteEditorFragment.getNotebookManager(owner).getAllNoteBooks()));
        Context context = owner.getActivity();
        // A null context skips the root entry, whose name needs a string resource; the list itself
        // is still stored.
        if (context != null && NoteEditorFragment.getNotebooks(owner) != null && !NoteEditorFragment.getNotebooks(owner).isEmpty()) {
            NoteBook nb = new NoteBook();
            nb.setCid("");
            nb.setOpenedState(-1);
            nb.setName(context.getString(R.string.comment_root_folder));
            NoteEditorFragment.getNotebooks(owner).add(0, nb);
        }
        return null;
    }

    @Override
    public void onPostExecute(Void void1) {
        if (ImageLoader.isActivityFinished(NoteEditorFragment.getHostContext(owner))) {
            return;
        }
        if (NoteEditorFragment.getNotebooks(owner) != null && NoteEditorFragment.getNotebooks(owner).size() > 0) {
            boolean isPublic = false;
            // Example: openedState 1 picks the public icon; 0, -1 or no current notebook picks the
            // plain one.
            if (NoteEditorFragment.getNoteBook(owner) != null && NoteEditorFragment.getNoteBook(owner).getOpenedState() > 0) {
                isPublic = true;
            }
            if (isPublic) {
                NoteEditorFragment.getTitleBar(owner).titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.note_detail_title_public_icon, 0, R.drawable.blue_ic_down, 0);
            } else {
                NoteEditorFragment.getTitleBar(owner).titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.note_detail_title_icon, 0, R.drawable.blue_ic_down, 0);
            }
            // The padding is given in pixels.
            NoteEditorFragment.getTitleBar(owner).titleView.setCompoundDrawablePadding(12);
            if (NoteEditorFragment.getSourceType(owner) == IntentExtras.code23) {
                NoteEditorFragment.getTitleBar(owner).titleView.setOnClickListener(new OpenAttachmentClickListener(this));
            } else {
                NoteEditorFragment.getTitleBar(owner).titleView.setOnClickListener(new ContentClickListener(this));
            }
            MediaPlayerManager.getInstance().reset();
        }
    }
}
