/*
 * Triggers a refresh of the edit fragment only when more than 3000 ms, three seconds, have passed
 * since its last edit time.
 */
package app.note.detail;

public class ThrottledRefreshRunnable implements Runnable {
  public final PollTask holder;

  public ThrottledRefreshRunnable(PollTask holder) {
    this.holder = holder;
  }

  @Override
  public void run() {
    if (System.currentTimeMillis() - NoteEditFragment.getLastEditTime(holder.owner) > 3000) {
      NoteEditFragment.triggerRefresh(holder.owner, true);
    }
  }
}
