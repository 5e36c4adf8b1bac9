/*
 * Fetches feedback messages newer than the last loaded id and reports the outcome to the feedback
 * screen. The list URL is filled with the account's uid or the anonymous id, plus the last load id
 * and the product id. Each new message is stamped with the current account's name and fid and
 * added to the activity. The last message's id then becomes the stored last load id, the unread
 * count is reset to zero, and that id is marked as read. A null or empty result posts
 * MSG_NOTHING_NEW, and any exception posts MSG_LOAD_FAILED.
 */
package app.feedback;

import android.os.Message;
import android.util.Log;

import app.common.util.AppConfig;
import app.core.mobile.ApiUrls;
import app.core.mobile.feedback.prefs.FeedbackPrefs;

import com.elnoren.mobile.feedback.FeedbackActivity;
import com.elnoren.mobile.feedback.FeedbackMessage;
import com.elnoren.study.account.AccountManager;

import java.util.List;

public class FeedbackLoadTask implements Runnable {

  public final FeedbackActivity activity;

  public FeedbackLoadTask(FeedbackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    try {
      String url = ApiUrls.FEEDBACK_LIST_URL;
      boolean isLoggedIn = !AccountManager.getInstance().isLoggedOut();
      if (isLoggedIn) {
        // The four arguments fill the format in the order uid, anonymous id, last load id, product
        // id, with an empty string in whichever id slot does not apply.
        url = String.format(ApiUrls.FEEDBACK_LIST_URL, AccountManager.getInstance().getCurrentAccount().getUid(),
            "", FeedbackActivity.getLastLoadId(activity), AppConfig.PRODUCT_ID);
      } else {
        url = String.format(ApiUrls.FEEDBACK_LIST_URL, "", FeedbackActivity.getAnonymousId(activity),
            FeedbackActivity.getLastLoadId(activity), AppConfig.PRODUCT_ID);
      }
      List<FeedbackMessage> messageList = FeedbackApi.loadMessages(url, isLoggedIn);
      int lastId = 0;
      if (messageList != null && !messageList.isEmpty()) {
        for (FeedbackMessage message : messageList) {
          message.setOwner(AccountManager.getInstance().getCurrentAccount().getName());
          message.setSchoolId(AccountManager.getInstance().getCurrentAccount().getFid());
          FeedbackActivity.addMessage(activity, message);
        }
        // The list's last element sets the new watermark, and an id of zero or less leaves the
        // stored id and unread count unchanged.
        lastId = messageList.get(messageList.size() - 1).getId();
        if (lastId > 0) {
          FeedbackActivity.setLastLoadId(activity, "" + lastId);
          Log.d(FeedbackActivity.TAG, "mLastLoadId : " + FeedbackActivity.getLastLoadId(activity));
          // 记录最新的Id
          FeedbackPrefs.saveLastLoadId(activity, FeedbackActivity.getLastLoadId(activity));
          FeedbackPrefs.saveUnreadCount(activity, 0);
        }
        FeedbackActivity.onMessagesLoaded(activity);
      } else {
        Message msg = FeedbackActivity.getHandler(activity).obtainMessage(FeedbackActivity.MSG_NOTHING_NEW);
        msg.sendToTarget();
      }
      // When nothing new arrived, a positive previously read id is reported again, so the read
      // marker is refreshed either way.
      int readLastId = FeedbackActivity.getReadLastId(activity);
      if (lastId > 0) {
        FeedbackActivity.updateReadId(activity, lastId);
      } else if (readLastId > 0) {
        FeedbackActivity.updateReadId(activity, readLastId);
      }
    } catch (Exception e) {
      e.printStackTrace();
      Message msg = FeedbackActivity.getHandler(activity).obtainMessage(FeedbackActivity.MSG_LOAD_FAILED);
      msg.sendToTarget();
    }
  }
}
