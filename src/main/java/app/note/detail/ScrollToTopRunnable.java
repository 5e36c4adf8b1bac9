/*
 * Posted task that smoothly scrolls the detail fragment's topic list to position 0.
 */
package app.note.detail;

public class ScrollToTopRunnable implements Runnable {
    public final NoteDetailFragment owner;

    public ScrollToTopRunnable(NoteDetailFragment noteDetailFragment) {
        this.owner = noteDetailFragment;
    }

    @Override
    public void run() {
        NoteDetailFragment.getTopicListView(this.owner).smoothScrollToPosition(0);
    }
}
