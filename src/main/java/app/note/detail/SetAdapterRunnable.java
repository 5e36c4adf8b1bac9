/*
 * When run, sets the NoteDetailFragment's header adapter on its detail list view, reading both
 * through the fragment's static accessors.
 */
package app.note.detail;

public class SetAdapterRunnable implements Runnable {
    public final NoteDetailFragment owner;

    public SetAdapterRunnable(NoteDetailFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void run() {
        NoteDetailFragment.getShowDetailListView(this.owner).setAdapter(NoteDetailFragment.getHeaderAdapter(this.owner));
    }
}
