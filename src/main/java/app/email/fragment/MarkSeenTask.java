/*
 * Marks one mail read in two steps, the local store first and then the server. One message on the
 * given handler reports the outcome: MSG_MARK_READ_OK, or MSG_MARK_READ_FAILED whose obj is a read
 * failed-queue entry.
 */
package app.email.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.elnoren.email.bean.Email;
import com.elnoren.email.bean.FailedQueueInfo;
import com.elnoren.email.enums.FailedOptionType;
import com.elnoren.email.fragment.EmailPullFragment;

import javax.mail.Flags;

import app.email.common.AppLogger;
import app.email.core.cover.AppConstants;

/**
 * Marks a mail of the list read: in the local store, then on the server (by UID, or by its number
 * in the folder when it has none). The handler hears MSG_MARK_READ_OK, or MSG_MARK_READ_FAILED
 * with a failed-queue entry so the mark is sent again later.
 */
public class MarkSeenTask implements Runnable {
    public final EmailPullFragment fragment;
    public final Email email;
    public final Handler handler;
    public final String folderName;

    public MarkSeenTask(EmailPullFragment fragment, Email email, Handler handler, String folderName) {
        this.fragment = fragment;
        this.email = email;
        this.handler = handler;
        this.folderName = folderName;
    }

    @Override
    public void run() {
        try {
            // The local status is written before the server call, so a server failure leaves the
            // local change in place.
            EmailPullFragment.getEmailDao(fragment).updateMailStatus(email, 1);
            // An empty UID selects the flag call by message number; otherwise the UID string must
            // parse as a long or the catch is taken.
            if (TextUtils.isEmpty(email.getMsgUID())) {
                EmailPullFragment.getMailStore(fragment).setFlag(folderName, email.getMessageNum(), Flags.Flag.SEEN);
            } else {
                EmailPullFragment.getMailStore(fragment).setFlag(folderName, Long.parseLong(email.getMsgUID()), Flags.Flag.SEEN);
            }
            handler.obtainMessage(AppConstants.MSG_MARK_READ_OK).sendToTarget();
        } catch (Exception e) {
            AppLogger.error(EmailPullFragment.LOG_TAG, Log.getStackTraceString(e));
            FailedQueueInfo info = EmailPullFragment.createFailedInfoFor(fragment, email, FailedOptionType.READ.getType());
            info.setOptParam1(folderName);
            info.setType(1);
            Message msg = handler.obtainMessage(AppConstants.MSG_MARK_READ_FAILED);
            msg.obj = info;
            msg.sendToTarget();
        }
    }
}
