/*
 * Dialog button handler that forwards the captured note info through the share-group fragment. It
 * ignores which button was pressed, so any button it is attached to triggers the forward.
 */
package app.note.detail;

import android.content.DialogInterface;

import com.elnoren.mobile.note.NoteInfo;

public class NoteInfoConfirmListener implements DialogInterface.OnClickListener {
    public final ShareGroupListFragment owner;
    public final NoteInfo info;

    public NoteInfoConfirmListener(ShareGroupListFragment owner, NoteInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ShareGroupListFragment.callForwardNote(owner, info);
    }
}
