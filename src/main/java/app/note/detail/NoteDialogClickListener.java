/*
 * Dialog button listener that confirms the held note with its fragment; the button pressed is
 * ignored, so any button using this listener confirms.
 */
package app.note.detail;

import android.content.DialogInterface;

import com.elnoren.mobile.note.NoteInfo;

public class NoteDialogClickListener implements DialogInterface.OnClickListener {
    public final ShareCommonLogListFragment host;
    public final NoteInfo info;

    public NoteDialogClickListener(ShareCommonLogListFragment host, NoteInfo info) {
        this.host = host;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ShareCommonLogListFragment.onNoteConfirmed(this.host, this.info);
    }
}
