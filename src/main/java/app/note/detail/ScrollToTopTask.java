/*
 * Runnable that smoothly scrolls the presenter's list view back to its first row.
 */
package app.note.detail;

public class ScrollToTopTask implements Runnable {
    public final NoteDetailPresenter presenter;

    public ScrollToTopTask(NoteDetailPresenter noteDetailPresenter) {
        this.presenter = noteDetailPresenter;
    }

    @Override
    public void run() {
        NoteDetailPresenter.getListView(this.presenter).smoothScrollToPosition(0);
    }
}
