/*
 * Completes editor setup for the fragment behind the web client: it marks the data loaded, so
 * later loads skip page setup, then fills the web content and applies the views.
 */
package app.note.detail;

public class EditorRefreshRunnable implements Runnable {
  public final UrlWebViewClient owner;

  public EditorRefreshRunnable(UrlWebViewClient owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    NoteDetailFragment.setDataLoaded(owner.host, true);
    NoteDetailFragment.callLoadWebContent(owner.host);
    NoteDetailFragment.setApplyViewsOf(owner.host, owner.openExternally);
  }
}
