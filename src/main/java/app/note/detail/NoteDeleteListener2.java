/*
 * Dialog click handler that deletes a captured note through the share log list fragment's static
 * delete method.
 */
package app.note.detail;

import android.content.DialogInterface;

import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteInfo;

public class NoteDeleteListener2 implements DialogInterface.OnClickListener {
    public final ShareCommonLogListFragment owner;
    public final NoteInfo info;

    public NoteDeleteListener2(ShareCommonLogListFragment owner, NoteInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The NoteInfo is cast to Note, so a NoteInfo that is not a Note throws ClassCastException
        // on click.
        ShareCommonLogListFragment.deleteNote(owner, (Note) info);
    }
}
