/*
 * Sends a seen flag to the server for each unread mail of the list. It collects a failed-queue
 * entry for every mail whose flag failed, then always sends one MSG_MARK_ALL_READ message carrying
 * that list.
 */
package app.email.fragment;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.elnoren.email.bean.Email;
import com.elnoren.email.bean.FailedQueueInfo;
import com.elnoren.email.enums.FailedOptionType;
import com.elnoren.email.fragment.EmailPullFragment;

import java.util.ArrayList;
import java.util.List;

import javax.mail.Flags;

import app.email.common.AppLogger;
import app.email.core.cover.AppConstants;

/**
 * Marks every mail of the list read on the server, one by one; the marks that failed go to the
 * action handler as failed-queue entries with MSG_MARK_ALL_READ (arg1 0), which marks the list
 * read locally.
 */
public class MarkAllReadTask implements Runnable {
    public final EmailPullFragment fragment;

    public MarkAllReadTask(EmailPullFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        String folderName = EmailPullFragment.getFolderName(fragment);
        List<FailedQueueInfo> failed = new ArrayList<>();
        // Iterating a copy keeps the loop stable if the fragment's list changes while the server
        // calls run.
        for (Email email : new ArrayList<>(EmailPullFragment.getEmails(fragment))) {
            // Mails already seen make no server call and can't produce a failed entry.
            if (email.isSeen()) {
                continue;
            }
            try {
                // A mail without a UID is flagged by its message number in the folder instead.
                if (TextUtils.isEmpty(email.getMsgUID())) {
                    EmailPullFragment.getMailStore(fragment).setFlag(folderName, email.getMessageNum(), Flags.Flag.SEEN);
                } else {
                    EmailPullFragment.getMailStore(fragment).setFlag(folderName, Long.parseLong(email.getMsgUID()), Flags.Flag.SEEN);
                }
            } catch (Exception e) {
                AppLogger.error(EmailPullFragment.LOG_TAG, Log.getStackTraceString(e));
                FailedQueueInfo info = EmailPullFragment.createFailedInfoFor(fragment, email, FailedOptionType.READ.getType());
                info.setOptParam1(folderName);
                info.setType(1);
                failed.add(info);
            }
        }
        // Sent even when nothing failed, in which case obj is an empty list; arg1 is always 0
        // here.
        Message msg = fragment.actionHandler.obtainMessage(AppConstants.MSG_MARK_ALL_READ);
        msg.arg1 = 0;
        msg.obj = failed;
        msg.sendToTarget();
    }
}
