/*
 * When run, refreshes the note edit fragment with a first flag of true and a second flag that is
 * true only when the fragment has a page mark.
 */
package app.note.detail;

public class DelayedRefreshRunnable implements Runnable {
  public final NoteEditFragment owner;

  public DelayedRefreshRunnable(NoteEditFragment owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    if (NoteEditFragment.getPageMark(owner) == null) {
      NoteEditFragment.refreshNote(owner, true, false);
    } else {
      NoteEditFragment.refreshNote(owner, true, true);
    }
  }
}
