/*
 * Runnable that refreshes the folder list view of the listener's holder by calling refresh(true,
 * null).
 */
package app.notice.ui;

public class RefreshTask implements Runnable {

  public final FolderAdapterHolder.FolderAdapterListener owner;

  public RefreshTask(FolderAdapterHolder.FolderAdapterListener owner) {
    this.owner = owner;
  }

  @Override public void run() {
    FolderAdapterHolder.getListView(owner.holder).refresh(true, null);
  }
}
