/*
 * Runnable that shows the presenter adapter's footer only when the RecyclerView holds at least as
 * many child views as the adapter has items, and hides it otherwise.
 */
package app.note.detail;

public class ListVisibilityUpdater implements Runnable {
    public final NoteDetailPresenter owner;

    public ListVisibilityUpdater(NoteDetailPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (NoteDetailPresenter.getRecyclerView(owner).getChildCount() >= NoteDetailPresenter.getAdapter(owner).getItemCount()) {
            NoteDetailPresenter.getAdapter(owner).setFooterVisible(true);
        } else {
            NoteDetailPresenter.getAdapter(owner).setFooterVisible(false);
        }
    }
}
