/*
 * ActionCallback whose cancel and selection callbacks both do nothing; the AddLabelDialog passed
 * in is only stored.
 */
package app.oa.schedule;

public class SyncProgressCallbackImpl implements ActionCallback {
  public final AddLabelDialog task;
  
  public SyncProgressCallbackImpl(AddLabelDialog task) {
    this.task = task;
  }
  
  @Override
  public void onCancelled() {}
  
  @Override
  public void onSelected(int position) {}
}
