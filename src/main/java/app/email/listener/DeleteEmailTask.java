/*
 * Deletes the email open on the detail screen, off the UI thread. The local row and the in-memory
 * list entry are removed and the UI is told first, and only then is the server updated. When the
 * current folder equals the folder stored under the delete-folder preference, the message is
 * flagged deleted where it is. Otherwise it is moved to the trash folder. Any exception is logged,
 * and a failed-queue entry describing the delete or the move is posted to the handler in a failure
 * message.
 */
package app.email.listener;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import app.email.common.AppLogger;
import app.email.core.cover.AppConstants;
import com.elnoren.email.activity.EmailDetailActivity;
import com.elnoren.email.bean.FailedQueueInfo;
import com.elnoren.email.enums.FailedOptionType;

import javax.mail.Flags;

/**
 * 删邮件任务
 */
public class DeleteEmailTask implements Runnable {

    public final EmailDetailActivity activity;

    public DeleteEmailTask(EmailDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // 删除：如果当前邮箱与回收箱一致，标记删除；不一致，移动到回收箱
            // 先删除本地db数据
            if (EmailDetailActivity.getFolderName(activity).equals(activity.preferences.getString("sp_delete_folder_name"))) {
                // 本地删除操作
                EmailDetailActivity.getEmailDao(activity).deleteEmail(EmailDetailActivity.getEmail(activity).getMailID());
                // 更新数据集
                EmailDetailActivity.getEmailList(activity).remove(EmailDetailActivity.getCurrentItem(activity));
                // 删除邮件成功,更新界面
                Message msg = EmailDetailActivity.getHandler(activity).obtainMessage(AppConstants.MSG_EMAIL_DELETED);
                // The message carries the local mail ID so the receiver can tell which email was
                // removed.
                msg.obj = EmailDetailActivity.getEmail(activity).getMailID();
                msg.sendToTarget();
                // 服务端标记删除：没有UID时按邮件序号，否则按UID
                if (TextUtils.isEmpty(EmailDetailActivity.getEmail(activity).getMsgUID())) {
                    EmailDetailActivity.getMailService(activity).setFlag(EmailDetailActivity.getFolderName(activity),
                            EmailDetailActivity.getEmail(activity).getMessageNum(), Flags.Flag.DELETED);
                } else {
                    EmailDetailActivity.getMailService(activity).setFlag(EmailDetailActivity.getFolderName(activity),
                            Long.valueOf(EmailDetailActivity.getEmail(activity).getMsgUID()).longValue(), Flags.Flag.DELETED);
                }
            } else {
                // 本地删除操作
                EmailDetailActivity.getEmailDao(activity).deleteEmail(EmailDetailActivity.getEmail(activity).getMailID());
                // 更新数据集
                EmailDetailActivity.getEmailList(activity).remove(EmailDetailActivity.getCurrentItem(activity));
                // 移动邮件成功,更新界面
                Message msg = EmailDetailActivity.getHandler(activity).obtainMessage(AppConstants.MSG_EMAIL_DELETED);
                msg.obj = EmailDetailActivity.getEmail(activity).getMailID();
                msg.sendToTarget();
                //服务器端移动邮件
                if (!TextUtils.isEmpty(EmailDetailActivity.getEmail(activity).getMsgUID())) {
                    EmailDetailActivity.getMailService(activity).moveMail(EmailDetailActivity.getFolderName(activity),
                            Long.valueOf(EmailDetailActivity.getEmail(activity).getMsgUID()).longValue(), AppConstants.FOLDER_TRASH);
                } else {
                    EmailDetailActivity.getMailService(activity).moveMail(EmailDetailActivity.getFolderName(activity),
                            EmailDetailActivity.getEmail(activity).getMessageNum(), AppConstants.FOLDER_TRASH);
                }
            }
        } catch (Exception e) {
            // The kind of entry is chosen by the same folder comparison as above, not by which
            // step threw.
            FailedQueueInfo failedQueueInfo;
            if (EmailDetailActivity.getFolderName(activity).equals(activity.preferences.getString("sp_delete_folder_name"))) {
                // 当前为回收箱，记录删除失败
                failedQueueInfo = EmailDetailActivity.createFailedQueueInfo(activity,
                        EmailDetailActivity.getEmail(activity), FailedOptionType.DELETE.getType());
                failedQueueInfo.setFailTime(System.currentTimeMillis());
                // A delete entry stores the trash folder as its first parameter, while a move
                // entry stores the source folder first and the trash folder second.
                failedQueueInfo.setOptParam1(AppConstants.FOLDER_TRASH);
            } else {
                failedQueueInfo = EmailDetailActivity.createFailedQueueInfo(activity,
                        EmailDetailActivity.getEmail(activity), FailedOptionType.MOVE.getType());
                failedQueueInfo.setOptParam1(EmailDetailActivity.getFolderName(activity));
                failedQueueInfo.setFailTime(System.currentTimeMillis());
                failedQueueInfo.setOptParam2(AppConstants.FOLDER_TRASH);
            }
            AppLogger.error("EmailDetailActivity", "delete email"
                    + Log.getStackTraceString(e));
            Message msg = EmailDetailActivity.getHandler(activity).obtainMessage(AppConstants.MSG_OPERATION_FAILED);
            msg.obj = failedQueueInfo;
            msg.sendToTarget();
        }

    }
}
