/*
 * Dialog button handler that deletes the note captured at construction by passing it to the group
 * list fragment's delete routine. The clicked button's index is ignored.
 */
package app.note.detail;

import android.content.DialogInterface;

import com.elnoren.mobile.note.NoteInfo;

public class NoteDeleteClickListener implements DialogInterface.OnClickListener {
    public final GroupListFragment2 fragment;
    public final NoteInfo noteInfo;

    public NoteDeleteClickListener(GroupListFragment2 groupListFragment2, NoteInfo noteInfo) {
        this.fragment = groupListFragment2;
        this.noteInfo = noteInfo;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        GroupListFragment2.performDelete(this.fragment, this.noteInfo);
    }
}
