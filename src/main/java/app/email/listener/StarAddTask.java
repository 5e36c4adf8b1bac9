/*
 * Background job that stars the email open in the detail screen. It updates the in-memory email
 * and the local store, posts message 1 to the screen's handler, then sets FLAGGED on the server. A
 * server failure leaves the local star in place and posts message 100 carrying a STAR failed-queue
 * record.
 */
package app.email.listener;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.elnoren.email.activity.EmailDetailActivity;
import com.elnoren.email.bean.FailedQueueInfo;
import com.elnoren.email.enums.FailedOptionType;

import javax.mail.Flags;

import app.email.common.AppLogger;

//标星
public class StarAddTask implements Runnable {

    public final EmailDetailActivity activity;

    public StarAddTask(EmailDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            EmailDetailActivity.getEmail(activity).setStar(true);
            EmailDetailActivity.getEmailDao(activity).updateStar(EmailDetailActivity.getEmail(activity).getMailID(), 1);
            // Posted before the server call, so it arrives even when flagging later fails.
            EmailDetailActivity.getHandler(activity).obtainMessage(1).sendToTarget();
            // An empty or null UID falls back to the message number. Otherwise the UID string is
            // parsed as a long, and a non-numeric value throws into the failure path.
            if (TextUtils.isEmpty(EmailDetailActivity.getMessageUid(activity))) {
                EmailDetailActivity.getMailOperator(activity).setFlag(EmailDetailActivity.getFolderName(activity),
                        EmailDetailActivity.getEmail(activity).getMessageNum(), Flags.Flag.FLAGGED);
            } else {
                EmailDetailActivity.getMailOperator(activity).setFlag(EmailDetailActivity.getFolderName(activity),
                        Long.valueOf(EmailDetailActivity.getMessageUid(activity)), Flags.Flag.FLAGGED);
            }
        } catch (Exception e) {
            FailedQueueInfo failedQueueInfo = EmailDetailActivity.createFailedInfo(activity,
                    EmailDetailActivity.getEmail(activity), FailedOptionType.STAR.getType());
            failedQueueInfo.setOptParam1(EmailDetailActivity.getFolderName(activity));
            // Type 1 marks a star being added; StarRemoveTask writes 0.
            failedQueueInfo.setType(1);
            Message msg = EmailDetailActivity.getHandler(activity).obtainMessage(100);
            msg.obj = failedQueueInfo;
            msg.sendToTarget();
            AppLogger.error("EmailDetailActivity", "标星失败== " + Log.getStackTraceString(e));
        }
    }
}
