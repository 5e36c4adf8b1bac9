/*
 * Writes the fetched mails for the inbox folder through MailDao, then posts MSG_MAILS_SAVED with
 * no payload. On that message the handler starts FetchAndSaveTask for the same pendingUids.
 */
package app.email.common;

import android.util.Log;

import app.email.core.cover.AppConstants;
import app.email.dao.MailDao;

import java.util.List;

/*******************************************************************************
 * @类    名: 保存邮件任务
 *
 * @描    述: 将解析后的邮件保存到数据库
 *
 * @场景说明: 实现了Runnable
 *
 ******************************************************************************/
public class SaveMailTask implements Runnable {
    public final EmailPoller poller;
    public final List mails;

    public SaveMailTask(EmailPoller poller, List mails) {
        this.poller = poller;
        this.mails = mails;
    }

    @Override
    public void run() {
        try {
            MailDao dao = new MailDao(poller.getContext(poller));
            dao.updateParsedMails(mails, poller.getInboxFolder(poller));
            // Posted only after the update returns; if it throws, no fetch-and-save step follows.
            poller.getHandler(poller).obtainMessage(AppConstants.MSG_MAILS_SAVED).sendToTarget();
        } catch (Exception e) {
            AppLogger.log(EmailPoller.TAG, Log.getStackTraceString(e));
            // The poll ends here: its looper thread is let go.
            poller.getHandler(poller).getLooper().quit();
        }
    }
}
