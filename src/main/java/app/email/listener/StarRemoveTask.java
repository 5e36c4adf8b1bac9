/*
 * Counterpart to StarAddTask for un-starring. It clears the star on the in-memory email and writes
 * 0 to the local store, then posts message 0 to the detail screen's handler. It then clears the
 * server flag by UID or by message number. A failure posts message 101 with a STAR failed-queue
 * record of type 0.
 */
package app.email.listener;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.elnoren.email.activity.EmailDetailActivity;
import com.elnoren.email.bean.FailedQueueInfo;
import com.elnoren.email.enums.FailedOptionType;

import app.email.common.AppLogger;

//取消标星
public class StarRemoveTask implements Runnable {


    public final EmailDetailActivity activity;

    public StarRemoveTask(EmailDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            EmailDetailActivity.getEmail(activity).setStar(false);
            EmailDetailActivity.getEmailDao(activity).updateStar(EmailDetailActivity.getEmail(activity).getMailID(), 0);
            EmailDetailActivity.getHandler(activity).obtainMessage(0).sendToTarget();
            // Same UID rule as starring: an empty UID falls back to the message number, otherwise
            // Long.valueOf parses it and a bad value throws into the catch.
            if (TextUtils.isEmpty(EmailDetailActivity.getMessageUid(activity))) {
                EmailDetailActivity.getMailOperator(activity).clearFlag(EmailDetailActivity.getFolderName(activity), EmailDetailActivity.getEmail(activity).getMessageNum());
            } else {
                EmailDetailActivity.getMailOperator(activity).clearFlag(EmailDetailActivity.getFolderName(activity), Long.valueOf(EmailDetailActivity.getMessageUid(activity)));
            }
        } catch (Exception e) {
            FailedQueueInfo failedQueueInfo = EmailDetailActivity.createFailedInfo(activity,
                    EmailDetailActivity.getEmail(activity), FailedOptionType.STAR.getType());
            // Type 0 marks an un-star, set against the 1 written by StarAddTask.
            failedQueueInfo.setType(0);
            Message msg = EmailDetailActivity.getHandler(activity).obtainMessage(101);
            msg.obj = failedQueueInfo;
            msg.sendToTarget();
            AppLogger.error("EmailDetailActivity", "取消标星失败== " + Log.getStackTraceString(e));
        }
    }
}
