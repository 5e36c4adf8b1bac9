/*
 * Fetches the full content of each given email from the server in turn and stores it locally by
 * UID in the current folder. It then posts a message carrying the parsed message ID so the
 * batch-editing screen can update that email's body. Each email is handled in its own try block,
 * so a failure is logged and the loop moves on to the next email.
 */
package app.email.listener;

import android.os.Message;

import app.email.common.AppLogger;
import app.email.core.cover.AppConstants;
import com.elnoren.email.activity.BatchEditingEmailActivity;
import com.elnoren.email.bean.Email;
import com.elnoren.email.service.MailParser;

import java.util.List;

/**
 * 拉取邮件详细内容线程
 */
public class FetchMailDetailTask implements Runnable {

    public final BatchEditingEmailActivity activity;
    public final List emails;

    public FetchMailDetailTask(BatchEditingEmailActivity activity, List emails) {
        this.activity = activity;
        this.emails = emails;
    }

    @Override
    public void run() {
        // Each element's UID is parsed as a long, so a missing or non-numeric UID throws and is
        // logged like a fetch failure.
        for (Email email : (List<Email>) emails) {
            try {
                MailParser mailParser = BatchEditingEmailActivity.getMailService(activity).fetchMailDetail(
                        BatchEditingEmailActivity.getFolderName(activity), Long.valueOf(email.getMsgUID()));
                BatchEditingEmailActivity.getEmailDao(activity).saveMailByUid(mailParser,
                        BatchEditingEmailActivity.getFolderName(activity), Long.valueOf(email.getMsgUID()).longValue());
                //通知到界面上更新body
                Message msg = BatchEditingEmailActivity.getHandler(activity).obtainMessage(AppConstants.MSG_MAIL_DETAIL_LOADED);
                msg.obj = mailParser.getMessageID();
                msg.sendToTarget();

            } catch (Exception e) {
                AppLogger.error("BatchEditingEmailActivity.class",
                        "getMailDetail== " + e.toString());
            }
        }
    }
}
