/*
 * Passes a clicked feedback message straight to the activity's send routine, without checking the
 * message's state.
 */
package app.feedback;

import com.elnoren.mobile.feedback.FeedbackActivity;
import com.elnoren.mobile.feedback.FeedbackMessage;

public class FeedbackMessageListener implements MeetingEventListener.OnMessageClickListener {

  public final FeedbackActivity activity;

  public FeedbackMessageListener(FeedbackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onMessageClick(FeedbackMessage message) {
    FeedbackActivity.sendMessage(activity, message);
  }
}
