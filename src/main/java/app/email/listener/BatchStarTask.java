/*
 * Stars the selected emails of the batch-editing screen. A success message with arg1 1 is posted
 * to the UI handler first, and only then is the server flag set on the selected UIDs in the
 * current folder. If anything throws, a star-type failed-queue entry is built for each selected
 * email. A second message with the same code and arg1 0 then carries that list to the handler.
 */
package app.email.listener;

import android.os.Message;
import android.util.Log;

import app.email.common.AppLogger;
import app.email.common.CollectionUtils;
import app.email.core.cover.AppConstants;
import com.elnoren.email.activity.BatchEditingEmailActivity;
import com.elnoren.email.bean.Email;
import com.elnoren.email.bean.FailedQueueInfo;
import com.elnoren.email.enums.FailedOptionType;

import java.util.ArrayList;
import java.util.List;

import javax.mail.Flags;

/**
 * 批量标星线程
 */
public class BatchStarTask implements Runnable {

    public final BatchEditingEmailActivity activity;

    public BatchStarTask(BatchEditingEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // 先通知界面标星成功，再在服务器端执行标记星标
            Message msg = BatchEditingEmailActivity.getHandler(activity).obtainMessage(AppConstants.MSG_BATCH_STAR_RESULT);
            // arg1 1 marks success, and the catch block below sends the same message code with
            // arg1 0.
            msg.arg1 = 1;
            msg.sendToTarget();
            BatchEditingEmailActivity.getMailService(activity).setFlag(BatchEditingEmailActivity.getFolderName(activity),
                    BatchEditingEmailActivity.getSelectedUids(activity), Flags.Flag.FLAGGED);
        } catch (Exception e) {
            AppLogger.error("BatchEditingEmailActivity.class", "批量标星失败== " + Log.getStackTraceString(e));
            // When no emails are selected the list stays empty, and it is still sent with the
            // failure message.
            List list = new ArrayList();
            if (!CollectionUtils.isEmpty(BatchEditingEmailActivity.getAdapter(activity).getSelectedEmails())) {
                for (int index = 0; index < BatchEditingEmailActivity.getAdapter(activity).getSelectedEmails().size(); index++) {
                    Email email = BatchEditingEmailActivity.getAdapter(activity).getSelectedEmails().get(index);
                    FailedQueueInfo failedQueueInfo = BatchEditingEmailActivity.createFailedQueueInfo(activity, email,
                            FailedOptionType.STAR.getType());
                    failedQueueInfo.setOptParam1(BatchEditingEmailActivity.getFolderName(activity));
                    failedQueueInfo.setType(1);
                    // Each selected email gets its own entry, stamped with the current time in
                    // milliseconds.
                    failedQueueInfo.setFailTime(System.currentTimeMillis());
                    list.add(failedQueueInfo);
                }
            }
            Message msg = BatchEditingEmailActivity.getHandler(activity).obtainMessage(AppConstants.MSG_BATCH_STAR_RESULT);
            msg.obj = list;
            msg.arg1 = 0;
            msg.sendToTarget();
        }

    }
}
