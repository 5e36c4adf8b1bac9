/*
 * Fetches mails for the given UIDs from the inbox folder and posts the list to the poll handler as
 * MSG_MAILS_FETCHED. There an empty list ends the poll and a non-empty one is passed to
 * SaveMailTask.
 */
package app.email.common;

import android.os.Message;
import android.util.Log;

import app.email.core.cover.AppConstants;
import app.email.core.service.MailService;

import com.elnoren.email.service.MailParser;

import java.util.List;

/*******************************************************************************
 * @类    名: 获取邮件任务
 *
 * @描    述: 通过MailService获取最新邮件
 *
 * @场景说明: 实现了Runnable
 *
 ******************************************************************************/
public class FetchMailTask implements Runnable {

    public final EmailPoller poller;
    public final long[] uids;

    public FetchMailTask(EmailPoller poller, long[] uids) {
        this.poller = poller;
        this.uids = uids;
    }

    @Override
    public void run() {
        try {
            // The list is posted as returned; the handler, not this task, decides what an empty
            // result means.
            List<MailParser> mails = MailService.getInstance(poller.getContext(poller))
                    .fetchMails(poller.getInboxFolder(poller), uids);
            Message message = poller.getHandler(poller).obtainMessage(AppConstants.MSG_MAILS_FETCHED);
            message.obj = mails;
            message.sendToTarget();
        } catch (Exception e) {
            AppLogger.log(EmailPoller.TAG, Log.getStackTraceString(e));
            // The poll ends here: its looper thread is let go.
            poller.getHandler(poller).getLooper().quit();
        }
    }
}
