/*
 * Refreshes the feedback list, scrolls to its end, schedules MSG_SCROLL_TO_END 200 ms later and
 * then sends the message, and it expects the caller to have already added the message to the
 * activity's list on the handler's thread.
 */
package app.feedback;

import com.elnoren.mobile.feedback.FeedbackActivity;
import com.elnoren.mobile.feedback.FeedbackMessage;

public class FeedbackMessageAddTask implements Runnable {

  public final FeedbackImageSaveTask owner;
  public final FeedbackMessage message;

  public FeedbackMessageAddTask(FeedbackImageSaveTask owner, FeedbackMessage message) {
    this.owner = owner;
    this.message = message;
  }

  @Override
  public void run() {
    FeedbackActivity.getAdapter(owner.listener.activity).notifyDataSetChanged();
    FeedbackActivity.scrollToPosition(owner.listener.activity, FeedbackActivity.getMessages(owner.listener.activity).size());
    FeedbackActivity.getHandler(owner.listener.activity).sendEmptyMessageDelayed(FeedbackActivity.MSG_SCROLL_TO_END, 200);
    FeedbackActivity.sendMessage(owner.listener.activity, message);
  }
}
