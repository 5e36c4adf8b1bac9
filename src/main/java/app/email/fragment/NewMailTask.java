/*
 * Background Runnable that fetches full messages for the given uids in the fragment's current
 * folder. It hands the parsed list to the fragment's handler as an MSG_NEW_MAIL_LIST message, so
 * the result is consumed on the handler's thread. Any exception is reported through the fragment's
 * error display instead, and no message is sent.
 */
package app.email.fragment;

import android.os.Message;
import android.util.Log;

import app.email.core.cover.AppConstants;

import com.elnoren.email.fragment.EmailPullFragment;
import com.elnoren.email.service.MailParser;

import java.util.List;

public class NewMailTask implements Runnable {
    public final EmailPullFragment fragment;
    public final long[] mailUids;

    public NewMailTask(EmailPullFragment fragment, long[] newUids) {
        this.fragment = fragment;
        this.mailUids = newUids;
    }

    @Override
    public void run() {
        try {
            List<MailParser> receivedMails = EmailPullFragment.getMailStore(fragment).fetchMails(EmailPullFragment.getFolderName(fragment), mailUids);  // 根据文件夹和邮件Id,获取邮件的详细信息
            // obtainMessage takes a pooled Message already bound to the handler, and sendToTarget
            // queues it there; both run only after the fetch returns without throwing.
            Message msg = EmailPullFragment.getMessageHandler(fragment).obtainMessage(AppConstants.MSG_NEW_MAIL_LIST);
            msg.obj = receivedMails;
            msg.sendToTarget();
        } catch (Exception e) {
            EmailPullFragment.showErrorMessage(fragment, "getNewMailMsg err==" + Log.getStackTraceString(e));
        }
    }

}
