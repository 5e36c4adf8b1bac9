/*
 * Smoothly scrolls the note list fragment's list view back to its first position when run.
 */
package app.note.detail;

public class ScrollToTopRunnable4 implements Runnable {

    public final NoteListFragment owner;

    public ScrollToTopRunnable4(NoteListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        NoteListFragment.getListViewOf(owner).smoothScrollToPosition(0);
    }
}
