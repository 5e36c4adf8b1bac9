/*
 * Runnable that scrolls the presenter's RecyclerView one row past the given position, e.g.
 * position 0 scrolls to row 1.
 */
package app.note.detail;

public class ScrollToPositionTask implements Runnable {
    public final NoteDetailPresenter owner;
    public final int position;

    public ScrollToPositionTask(NoteDetailPresenter noteDetailPresenter, int position2) {
        owner = noteDetailPresenter;
        position = position2;
    }

    @Override
    public void run() {
        NoteDetailPresenter.getRecyclerView(owner).scrollToPosition(position + 1);
    }
}
