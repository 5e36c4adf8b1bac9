/*
 * Compares the list's rendered child count with the adapter's item count and tells the adapter
 * whether all items are visible. For example, 5 children for 5 items gives true.
 */
package app.note.detail;

public class LoadMoreChecker implements Runnable {
  public final NoteDetailPresenter owner;

  public LoadMoreChecker(NoteDetailPresenter owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    if (NoteDetailPresenter.getListView(owner).getChildCount() >= NoteDetailPresenter.getAdapter(owner).getItemCount()) {
      // 可能没满屏
      NoteDetailPresenter.getAdapter(owner).setAllItemsVisible(true);
    } else {
      NoteDetailPresenter.getAdapter(owner).setAllItemsVisible(false);
    }
  }
}
