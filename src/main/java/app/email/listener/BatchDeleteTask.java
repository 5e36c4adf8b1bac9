/*
 * Background job that deletes the messages selected in the batch editing screen and reports back
 * through the screen's action handler. In the folder stored under sp_delete_folder_name, the
 * messages are flagged DELETED on the server. In any other folder they are moved to the trash
 * folder. Any exception turns each selected email into a failed-queue record, and the list is sent
 * in a MSG_BATCH_DELETE_FAILED message instead of the success message.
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

public class BatchDeleteTask implements Runnable {

    public final BatchEditingEmailActivity activity;

    public BatchDeleteTask(BatchEditingEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Only inside the configured delete folder are messages flagged DELETED in place; from
            // every other folder they are moved to trash.
            if (BatchEditingEmailActivity.getFolderName(activity).equals(activity.preferences.getString("sp_delete_folder_name"))) {
                BatchEditingEmailActivity.getMailOperator(activity).setFlag(BatchEditingEmailActivity.getFolderName(activity),
                        BatchEditingEmailActivity.getSelectedMessages(activity), Flags.Flag.DELETED);
            } else {
                BatchEditingEmailActivity.getMailOperator(activity).moveMessages(BatchEditingEmailActivity.getFolderName(activity),
                        BatchEditingEmailActivity.getSelectedMessages(activity), AppConstants.FOLDER_TRASH);
            }
            // Reached only if the flag or move call returned without throwing.
            BatchEditingEmailActivity.getActionHandler(activity).obtainMessage(AppConstants.MSG_BATCH_DELETE_SUCCESS).sendToTarget();
        } catch (Exception e) {
            AppLogger.error("BatchEditingEmailActivity.class", "批量删除失败== " + Log.getStackTraceString(e));
            // 失败创建任务
            List<FailedQueueInfo> failedQueueInfoList = new ArrayList<>();
            if (!CollectionUtils.isEmpty(BatchEditingEmailActivity.getAdapter(activity).getSelectedEmails())) {
                for (int i = 0; i < BatchEditingEmailActivity.getAdapter(activity).getSelectedEmails().size(); i++) {
                    Email email = BatchEditingEmailActivity.getAdapter(activity).getSelectedEmails().get(i);
                    // This repeats the folder test from the server call, so each record matches
                    // the operation that failed: DELETE in the delete folder, MOVE elsewhere.
                    if (BatchEditingEmailActivity.getFolderName(activity).equals(activity.preferences.getString("sp_delete_folder_name"))) {
                        FailedQueueInfo failedQueueInfo = BatchEditingEmailActivity.createFailedInfo(activity, email, FailedOptionType.DELETE.getType());
                        failedQueueInfo.setFailTime(System.currentTimeMillis());
                        // For a DELETE record, the first parameter holds the trash folder
                        // constant.
                        failedQueueInfo.setOptParam1(AppConstants.FOLDER_TRASH);
                        failedQueueInfoList.add(failedQueueInfo);
                    } else {
                        FailedQueueInfo failedQueueInfo = BatchEditingEmailActivity.createFailedInfo(activity, email, FailedOptionType.MOVE.getType());
                        // A MOVE record keeps the source folder in the first parameter and the
                        // trash destination in the second.
                        failedQueueInfo.setOptParam1(BatchEditingEmailActivity.getFolderName(activity));
                        failedQueueInfo.setFailTime(System.currentTimeMillis());
                        failedQueueInfo.setOptParam2(AppConstants.FOLDER_TRASH);
                        failedQueueInfoList.add(failedQueueInfo);
                    }
                }
            }
            // If the adapter had no selected emails, the list sent is empty, not null.
            Message msg = BatchEditingEmailActivity.getActionHandler(activity).obtainMessage(AppConstants.MSG_BATCH_DELETE_FAILED);
            msg.obj = failedQueueInfoList;
            msg.sendToTarget();
        }
    }
}
