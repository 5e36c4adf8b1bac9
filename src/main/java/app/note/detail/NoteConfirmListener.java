/*
 * Dialog button listener that confirms a note through GroupListFragment2.confirmNote. It ignores
 * which button was pressed and casts the stored NoteInfo to Note, so the instance given must be a
 * Note.
 */
package app.note.detail;

import android.content.DialogInterface;

import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteInfo;

public class NoteConfirmListener implements DialogInterface.OnClickListener {

    public final GroupListFragment2 presenter;
    public final NoteInfo noteInfo;

    public NoteConfirmListener(GroupListFragment2 presenter, NoteInfo noteInfo) {
        this.presenter = presenter;
        this.noteInfo = noteInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GroupListFragment2.confirmNote(presenter, (Note) noteInfo);
    }

}
