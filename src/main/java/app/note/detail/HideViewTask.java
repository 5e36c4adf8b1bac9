/*
 * Runnable that hides the note list fragment's tip view by setting it to GONE.
 */
package app.note.detail;

import android.view.View;

public class HideViewTask implements Runnable {
    public final NoteListFragment owner;

    public HideViewTask(NoteListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        NoteListFragment.getTipView(owner).setVisibility(View.GONE);
    }
}
