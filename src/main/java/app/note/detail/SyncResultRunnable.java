/*
 * Delayed task that clears the note list's sync notice and resets its header icon, doing nothing
 * once the fragment has left its activity.
 */
package app.note.detail;

import com.elnoren.mobile.R;

/**
 * Runs 2 seconds after a sync ends: the sync result text is taken away and the header icon goes
 * back to its idle state.
 */
public class SyncResultRunnable implements Runnable {
    public final NoteListFragment owner;

    public SyncResultRunnable(NoteListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // A null activity means the fragment is detached, so its views are not touched.
        if (owner.getActivity() == null) {
            return;
        }
        owner.noticeText.setText("");
        owner.updateIcon.setImageResource(R.drawable.icon_note_updating);
    }
}
