/*
 * Fetches the messages with the given IDs from the current folder and hands the parsed list to the
 * activity's mail handler in one message. Errors are logged and no message is sent, so the handler
 * hears only about fetches that succeeded.
 */
package app.email.listener;

import android.os.Message;
import android.util.Log;

import app.email.common.AppLogger;
import app.email.core.cover.AppConstants;
import com.elnoren.email.activity.BatchEditingEmailActivity;
import com.elnoren.email.service.MailParser;

import java.util.List;

/**
 * 加载新邮件任务
 */
public class LoadNewMailTask implements Runnable {

    public final BatchEditingEmailActivity activity;
    public final long[] mailIds;

    public LoadNewMailTask(BatchEditingEmailActivity activity, long[] mailIds) {
        this.activity = activity;
        this.mailIds = mailIds;
    }

    @Override
    public void run() {
        List<MailParser> mailList = null;
        try {
            mailList = BatchEditingEmailActivity.getMailService(activity)
                    .fetchMails(BatchEditingEmailActivity.getFolderName(activity), mailIds);
            // Posted through getMailHandler rather than the getHandler used by the other batch
            // tasks, so it goes to whichever handler that getter returns.
            Message msg = BatchEditingEmailActivity.getMailHandler(activity).obtainMessage(AppConstants.MSG_NEW_MAIL_LOADED);
            msg.obj = mailList;
            msg.sendToTarget();
        } catch (Exception e) {
            AppLogger.error("BatchEditingEmailActivity.class", "getNewMailMsg err== " + Log.getStackTraceString(e));
        }

    }
}
