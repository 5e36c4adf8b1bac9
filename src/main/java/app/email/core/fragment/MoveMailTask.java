/*
 * Runs as a Runnable and reports only through the handler. It sets the mail's stored status to 0,
 * then has the store clear the seen mark on the server by UID. A missing UID, a non-numeric UID or
 * a store error all land in the single catch. That catch logs the error and sends a failed-queue
 * entry as the message object.
 */
package app.email.core.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.elnoren.email.bean.Email;
import com.elnoren.email.bean.FailedQueueInfo;
import com.elnoren.email.enums.FailedOptionType;
import com.elnoren.email.fragment.EmailPullFragment;

import app.email.common.AppLogger;
import app.email.core.cover.AppConstants;

/**
 * Marks a read mail of the list unread again: in the local store, then on the server. The handler
 * hears MSG_MARK_UNREAD_OK, or MSG_MARK_UNREAD_FAILED with a failed-queue entry. A mail without
 * UID can't be addressed on the server and fails.
 */
public class MoveMailTask implements Runnable {
    public final EmailPullFragment fragment;
    public final Email email;
    public final Handler handler;
    /**
     * The server folder that holds the mail; it is also stored in the failed-queue entry.
     */
    public final String folderName;

    public MoveMailTask(EmailPullFragment fragment, Email email, Handler handler, String folderName) {
        this.fragment = fragment;
        this.email = email;
        this.handler = handler;
        this.folderName = folderName;
    }

    @Override
    public void run() {
        try {
            // The local change comes first and is not undone on failure, so the list shows the
            // mail unread even when the server step below fails.
            EmailPullFragment.getEmailDao(fragment).updateMailStatus(email, 0);
            // Checked only after the local update, so an empty or null UID still changes the
            // stored status and is then reported like any server failure.
            if (TextUtils.isEmpty(email.getMsgUID())) {
                throw new IllegalStateException("mail without uid: " + email.getMessageId());
            }
            // The UID string is parsed here; a non-numeric UID throws NumberFormatException into
            // the same catch.
            EmailPullFragment.getMailStore(fragment).markUnread(folderName, Long.parseLong(email.getMsgUID()));
            handler.obtainMessage(AppConstants.MSG_MARK_UNREAD_OK).sendToTarget();
        } catch (Exception e) {
            AppLogger.error(EmailPullFragment.LOG_TAG, Log.getStackTraceString(e));
            // The entry is typed READ, with the folder as its first parameter, so it records which
            // folder the failed unread change belongs to.
            FailedQueueInfo info = EmailPullFragment.createFailedInfoFor(fragment, email, FailedOptionType.READ.getType());
            info.setOptParam1(folderName);
            info.setType(0);
            Message msg = handler.obtainMessage(AppConstants.MSG_MARK_UNREAD_FAILED);
            msg.obj = info;
            msg.sendToTarget();
        }
    }
}
