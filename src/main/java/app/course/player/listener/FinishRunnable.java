/*
 * Queued by FinishReceiver; when run, it finishes the activity that receiver holds.
 */
package app.course.player.listener;

public class FinishRunnable implements Runnable {

  public final FinishReceiver owner;

  public FinishRunnable(FinishReceiver owner) {
    this.owner = owner;
  }

  /**
   * 结束当前activity
   */
  @Override public void run() {
    owner.activity.finish();
  }
}
