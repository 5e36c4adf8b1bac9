/*
 * Makes the second fetch of a poll. It pulls parsed mails for pendingUids, saves them keyed by
 * those UIDs and posts MSG_FETCH_SAVE_DONE, on which the handler resets RecipientCache and quits
 * the looper.
 */
package app.email.common;

import android.os.Message;
import android.util.Log;

import app.email.core.cover.AppConstants;
import app.email.dao.MailDao;
import app.email.core.service.MailService;

import com.elnoren.email.service.MailParser;

import java.util.List;

/*******************************************************************************
 * @类    名: 获取并保存邮件任务
 *
 * @描    述: 将最新邮件保存到数据库
 *
 * @场景说明: 实现了Runnable
 *
 ******************************************************************************/
public class FetchAndSaveTask implements Runnable {

    public final EmailPoller poller;
    public final long[] uids;

    public FetchAndSaveTask(EmailPoller poller, long[] uids) {
        this.poller = poller;
        this.uids = uids;
    }

    @Override
    public void run() {
        try {
            MailService service = MailService.getInstance(poller.getContext(poller));
            List<MailParser> mails = service.fetchParsedMails(poller.getInboxFolder(poller), uids);
            // An empty result skips the save but still posts the done message, so the poll still
            // ends through the handler.
            if (!CollectionUtils.isEmpty(mails)) {
                MailDao dao = new MailDao(poller.getContext(poller));
                dao.saveMailsByUids(mails, poller.getInboxFolder(poller), uids);
            }
            Message message = poller.getHandler(poller)
                    .obtainMessage(AppConstants.MSG_FETCH_SAVE_DONE);
            // The handler does not read this list; the message only signals completion.
            message.obj = mails;
            message.sendToTarget();
        } catch (Exception e) {
            AppLogger.log(EmailPoller.TAG, Log.getStackTraceString(e));
            // The poll ends here: its looper thread is let go.
            poller.getHandler(poller).getLooper().quit();
        }
    }
}
