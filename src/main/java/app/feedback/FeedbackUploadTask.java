/*
 * Uploads one feedback message in the background and reports the result through the activity's
 * handler. An exception or a null response sets the message's state to 2, posts MSG_UPLOAD_FAILED
 * carrying the message, and saves it locally. Otherwise the response goes to handleUploadResult,
 * MSG_UPLOADED is posted, and the message is saved only if its state is then 0.
 */
package app.feedback;

import android.os.Message;

import app.core.mobile.ApiUrls;

import com.elnoren.mobile.feedback.FeedbackActivity;
import com.elnoren.mobile.feedback.FeedbackMessage;

public class FeedbackUploadTask implements Runnable {

  public final FeedbackActivity activity;
  public final FeedbackMessage message;

  public FeedbackUploadTask(FeedbackActivity activity, FeedbackMessage message) {
    this.activity = activity;
    this.message = message;
  }

  @Override
  public void run() {
    String result = "";
    try {
      result = FeedbackActivity.uploadMessage(activity, ApiUrls.FEEDBACK_UPLOAD_URL, message);
    } catch (Exception e) {
      message.setState(2);
      Message msg = FeedbackActivity.getHandler(activity).obtainMessage(FeedbackActivity.MSG_UPLOAD_FAILED);
      // Attaching the message as msg.obj tells the handler which message failed.
      msg.obj = message;
      msg.sendToTarget();
      FeedbackActivity.saveMessage(activity, message);
      e.printStackTrace();
      return;
    }
    if (result == null) {
      message.setState(2);
      Message msg = FeedbackActivity.getHandler(activity).obtainMessage(FeedbackActivity.MSG_UPLOAD_FAILED);
      msg.obj = message;
      msg.sendToTarget();
      FeedbackActivity.saveMessage(activity, message);
      return;
    }
    FeedbackActivity.handleUploadResult(activity, message, result);
    Message msg = FeedbackActivity.getHandler(activity).obtainMessage(FeedbackActivity.MSG_UPLOADED);
    msg.sendToTarget();
    if (message.getState() == 0) {
      FeedbackActivity.saveMessage(activity, message);
    }
  }
}
