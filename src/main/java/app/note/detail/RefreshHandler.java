/*
 * Handler that refreshes the note list adapter when a message with what equal to 5 arrives and the
 * adapter exists; all other messages are ignored.
 */
package app.note.detail;

import android.os.Handler;
import android.os.Message;

public class RefreshHandler extends Handler {
    public final NoteListFragment fragment;

    public RefreshHandler(NoteListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 5 && NoteListFragment.getNoteListAdapter(fragment) != null) {
            NoteListFragment.getNoteListAdapter(fragment).notifyDataSetChanged();
        }
    }
}
