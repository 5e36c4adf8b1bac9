/*
 * Background job that marks the batch selection as seen on the server. It first posts
 * MSG_BATCH_READ with arg1 set to 1, then sets SEEN on the selected messages in the current
 * folder. If that throws, it builds one READ failed-queue record per selected email. It then posts
 * another MSG_BATCH_READ with arg1 set to 0 and the records in obj, so the handler tells the two
 * cases apart by arg1.
 */
package app.email.listener;

import android.os.Message;
import android.util.Log;

import com.elnoren.email.activity.BatchEditingEmailActivity;
import com.elnoren.email.bean.Email;
import com.elnoren.email.bean.FailedQueueInfo;
import com.elnoren.email.enums.FailedOptionType;

import java.util.ArrayList;
import java.util.List;

import javax.mail.Flags;

import app.email.common.AppLogger;
import app.email.common.CollectionUtils;
import app.email.core.cover.AppConstants;

public class BatchMarkReadTask implements Runnable {

    public final BatchEditingEmailActivity activity;

    public BatchMarkReadTask(BatchEditingEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Posted before the server call, so the arg1 value of 1 reaches the handler while the
            // flag update may still be running.
            Message msg = BatchEditingEmailActivity.getActionHandler(activity).obtainMessage(AppConstants.MSG_BATCH_READ);
            msg.arg1 = 1;
            msg.sendToTarget();
            BatchEditingEmailActivity.getMailOperator(activity).setFlag(BatchEditingEmailActivity.getFolderName(activity),
                    BatchEditingEmailActivity.getSelectedMessages(activity), Flags.Flag.SEEN);
        } catch (Exception e) {
            AppLogger.error("BatchEditingEmailActivity.class", "批量标记已读失败== " + Log.getStackTraceString(e));
            List<FailedQueueInfo> failedQueueInfoList = new ArrayList<>();
            if (!CollectionUtils.isEmpty(BatchEditingEmailActivity.getAdapter(activity).getSelectedEmails())) {
                for (int i = 0; i < BatchEditingEmailActivity.getAdapter(activity).getSelectedEmails().size(); i++) {
                    Email email = BatchEditingEmailActivity.getAdapter(activity).getSelectedEmails().get(i);
                    FailedQueueInfo failedQueueInfo = BatchEditingEmailActivity.createFailedInfo(activity, email, FailedOptionType.READ.getType());
                    failedQueueInfo.setOptParam1(BatchEditingEmailActivity.getFolderName(activity));
                    failedQueueInfo.setType(1);
                    failedQueueInfo.setFailTime(System.currentTimeMillis());
                    failedQueueInfoList.add(failedQueueInfo);
                }
            }
            // On failure the handler receives two MSG_BATCH_READ messages in turn: first arg1 1,
            // then this one with arg1 0 and the record list.
            Message msg = BatchEditingEmailActivity.getActionHandler(activity).obtainMessage(AppConstants.MSG_BATCH_READ);
            msg.obj = failedQueueInfoList;
            msg.arg1 = 0;
            msg.sendToTarget();
        }
    }
}
