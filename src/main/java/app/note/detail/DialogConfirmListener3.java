/*
 * Handles a dialog button press by calling NoteDetailFragment.callPraiseNote on the stored
 * fragment.
 */
package app.note.detail;

import android.content.DialogInterface;

/**
 * 对话框的确认点击事件
 */
public class DialogConfirmListener3 implements DialogInterface.OnClickListener {
    public DialogConfirmListener3(NoteDetailFragment noteDetailFragment) {
        this.noteDetailFragment = noteDetailFragment;
    }

    public final NoteDetailFragment noteDetailFragment;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so every button wired to this listener makes the same
        // call.
        NoteDetailFragment.callPraiseNote(noteDetailFragment);
    }
}
