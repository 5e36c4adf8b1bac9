/*
 * Marks an opened email as read, first in the local store and then on the mail server. Each
 * outcome goes to EmailDetailActivity's handler as MSG_SET_READ. Success is reported with arg1 set
 * to 1 as soon as the local flag is set. Any exception from either step is logged and reported
 * with arg1 set to 0, carrying a FailedQueueInfo of type READ.
 */
package app.email.listener;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.elnoren.email.activity.EmailDetailActivity;
import com.elnoren.email.bean.Email;
import com.elnoren.email.bean.FailedQueueInfo;
import com.elnoren.email.enums.FailedOptionType;

import app.email.common.AppLogger;
import app.email.core.cover.AppConstants;

import javax.mail.Flags;

/**
 * 将邮件标记为已读的后台任务。
 */
public class MarkEmailReadTask implements Runnable {

    public final EmailDetailActivity activity;

    public final Email email;

    public MarkEmailReadTask(EmailDetailActivity activity, Email email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void run() {
        try {
            EmailDetailActivity.getEmailDao(activity).setMailFlag(email, 1);
            Message msg = EmailDetailActivity.getHandler(activity).obtainMessage(AppConstants.MSG_SET_READ);
            msg.arg1 = 1;
            // This is sent before the server call, so if the server step then fails the handler
            // receives arg1 1 followed by arg1 0.
            msg.sendToTarget();
            if (TextUtils.isEmpty(email.getMsgUID())) { // MessageUid为空时按邮件序号标记
                EmailDetailActivity.getMailService(activity).setFlag(EmailDetailActivity.getFolderName(activity),
                        email.getMessageNum(), Flags.Flag.SEEN);
            } else {
                // A non-numeric UID makes Long.valueOf throw, which lands in the catch like any
                // server failure.
                EmailDetailActivity.getMailService(activity).setFlag(EmailDetailActivity.getFolderName(activity),
                        Long.valueOf(email.getMsgUID()), Flags.Flag.SEEN);
            }
        } catch (Exception e) {
            AppLogger.error("EmailDetailActivity", Log.getStackTraceString(e));
            FailedQueueInfo failedOptFolder = EmailDetailActivity.createFailedQueueInfo(activity, email,
                    FailedOptionType.READ.getType());
            // The failure record keeps the folder name and the time of failure.
            failedOptFolder.setOptParam1(EmailDetailActivity.getFolderName(activity));
            failedOptFolder.setType(1);
            failedOptFolder.setFailTime(System.currentTimeMillis());
            Message msg = EmailDetailActivity.getHandler(activity).obtainMessage(AppConstants.MSG_SET_READ);
            msg.arg1 = 0;
            msg.obj = failedOptFolder;
            msg.sendToTarget();
        }
    }
}
