/*
 * Dialog click handler that passes a captured NoteInfo to the bottom sheet controller's static
 * delete method, whichever button fired.
 */
package app.note.detail;

import android.content.DialogInterface;

import com.elnoren.mobile.note.NoteInfo;

public class NoteInfoDeleteListener implements DialogInterface.OnClickListener {
    public final BottomSheetController owner;
    public final NoteInfo info;

    public NoteInfoDeleteListener(BottomSheetController owner, NoteInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        BottomSheetController.deleteNote(owner, info);
    }
}
