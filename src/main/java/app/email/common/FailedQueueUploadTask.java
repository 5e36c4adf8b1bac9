/*
 * Replays queued mail operations against the server on each timer run. It reloads every queued
 * entry into the uploader's failedQueue field. Only when that list is non-empty and an account is
 * set does it get the mail service and go through the entries by index. Each entry's delete, move,
 * read or star operation is sent to the server. The outcome is posted to the uploader's handler
 * with the entry's UID in obj and its index in arg1, so the handler can find the same entry in
 * failedQueue and update the queue table.
 */
package app.email.common;

import android.os.Message;
import android.util.Log;

import app.email.core.cover.AppConstants;
import app.email.core.service.MailService;

import com.elnoren.email.bean.FailedQueueInfo;
import com.elnoren.email.enums.FailedOptionType;

import java.util.TimerTask;

import javax.mail.Flags;

/*******************************************************************************
 * @类    名: 失败队列上传任务
 *
 * @描    述: 把失败队列中的操作重新提交到邮件服务器
 *
 * @场景说明: 继承TimerTask
 *
 ******************************************************************************/
public class FailedQueueUploadTask extends TimerTask {

    public final FailedQueueUploader uploader;

    public FailedQueueUploadTask(FailedQueueUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void run() {
        // The list is stored on the uploader rather than kept locally because the handler later
        // looks entries up in it by the index carried in arg1.
        uploader.setFailedQueue(uploader, uploader.getQueueDao(uploader).queryAllFailed());
        AppLogger.log(FailedQueueUploader.TAG, "执行失败队列");

        if (CollectionUtils.isEmpty(uploader.getFailedQueue(uploader)) || AppConstants.CURRENT_ACCOUNT == null) {
            return;
        }

        uploader.setMailService(uploader, MailService.getInstance(uploader.getContext(uploader)));

        //遍历失败队列
        for (int i = 0; i < uploader.getFailedQueue(uploader).size(); i++) {
            // The loop index i travels as arg1 and points into the list stored at the start of
            // this run. A null entry is skipped and no message is posted for it.
            FailedQueueInfo deleteFailedQueueInfo = (FailedQueueInfo) uploader.getFailedQueue(uploader).get(i);
            if (deleteFailedQueueInfo == null) {
                continue;
            }

            if (deleteFailedQueueInfo.getOptType() == FailedOptionType.DELETE.getType()) {
                try {
                    // The UID is kept as a string and parsed with Long.valueOf. A UID that is not
                    // a number throws and is reported through the failure code, like any server
                    // error.
                    uploader.getMailService(uploader).setFlag(deleteFailedQueueInfo.getOptParam1(),
                            Long.valueOf(deleteFailedQueueInfo.getMsgUid()),
                            Flags.Flag.DELETED);
                    // The message is handled on the handler's looper, so the table updates run
                    // there and not on the timer thread.
                    Message msg = uploader.getHandler(uploader).obtainMessage(FailedQueueUploader.DELETE_SUCCESS);
                    msg.obj = deleteFailedQueueInfo.getMsgUid();
                    msg.arg1 = i;
                    msg.sendToTarget();
                } catch (Exception ex) {
                    AppLogger.log(FailedQueueUploader.TAG, Log.getStackTraceString(ex));
                    Message msg = uploader.getHandler(uploader).obtainMessage(FailedQueueUploader.DELETE_FAILURE);
                    msg.obj = deleteFailedQueueInfo.getMsgUid();
                    msg.arg1 = i;
                    msg.sendToTarget();
                }
            } else if (deleteFailedQueueInfo.getOptType() == FailedOptionType.MOVE.getType()) {
                //移动
                try {
                    // The second parameter is the destination folder, the same field
                    // FilterUidsTask compares with the inbox name.
                    uploader.getMailService(uploader).moveMail(deleteFailedQueueInfo.getOptParam1(),
                            Long.valueOf(deleteFailedQueueInfo.getMsgUid()),
                            deleteFailedQueueInfo.getOptParam2());
                    Message msg = uploader.getHandler(uploader).obtainMessage(FailedQueueUploader.MOVE_SUCCESS);
                    msg.obj = deleteFailedQueueInfo.getMsgUid();
                    msg.arg1 = i;
                    msg.sendToTarget();
                } catch (Exception ex) {
                    AppLogger.log(FailedQueueUploader.TAG, Log.getStackTraceString(ex));
                    Message msg = uploader.getHandler(uploader).obtainMessage(FailedQueueUploader.MOVE_FAILURE);
                    msg.obj = deleteFailedQueueInfo.getMsgUid();
                    msg.arg1 = i;
                    msg.sendToTarget();
                }
            } else if (deleteFailedQueueInfo.getOptType() == FailedOptionType.READ.getType()) {
                //已读
                int readState = deleteFailedQueueInfo.getType();
                // The entry's type holds the requested state: 1 marks the message seen and 0 marks
                // it unread. Any other value makes no server call but still posts READ_SUCCESS.
                try {
                    if (readState == 1) {
                        // 标记已读
                        uploader.getMailService(uploader).setFlag(deleteFailedQueueInfo.getOptParam1(),
                                Long.valueOf(deleteFailedQueueInfo.getMsgUid()),
                                Flags.Flag.SEEN);
                    } else if (readState == 0) {
                        // 标记未读
                        uploader.getMailService(uploader).markUnread(deleteFailedQueueInfo.getOptParam1(),
                                Long.valueOf(deleteFailedQueueInfo.getMsgUid()));
                    }
                    // arg2 carries the requested state along with the result.
                    Message msg = uploader.getHandler(uploader).obtainMessage(FailedQueueUploader.READ_SUCCESS);
                    msg.obj = deleteFailedQueueInfo.getMsgUid();
                    msg.arg1 = i;
                    msg.arg2 = readState;
                    msg.sendToTarget();
                } catch (Exception ex) {
                    AppLogger.log(FailedQueueUploader.TAG, Log.getStackTraceString(ex));
                    Message msg = uploader.getHandler(uploader).obtainMessage(FailedQueueUploader.READ_FAILURE);
                    msg.obj = deleteFailedQueueInfo.getMsgUid();
                    msg.arg1 = i;
                    msg.arg2 = readState;
                    msg.sendToTarget();
                }
            } else if (deleteFailedQueueInfo.getOptType() == FailedOptionType.STAR.getType()) {
                //加星
                int readState = deleteFailedQueueInfo.getType();
                try {
                    // The star flag follows the same scheme: 1 sets FLAGGED and 0 clears it. Any
                    // other value skips the server and still posts STAR_SUCCESS.
                    if (readState == 1) {
                        // 加星标记
                        uploader.getMailService(uploader).setFlag(deleteFailedQueueInfo.getOptParam1(),
                                Long.valueOf(deleteFailedQueueInfo.getMsgUid()),
                                Flags.Flag.FLAGGED);
                    } else if (readState == 0) {
                        // 取消加星
                        uploader.getMailService(uploader).clearFlag(deleteFailedQueueInfo.getOptParam1(),
                                Long.valueOf(deleteFailedQueueInfo.getMsgUid()));
                    }
                    Message msg = uploader.getHandler(uploader).obtainMessage(FailedQueueUploader.STAR_SUCCESS);
                    msg.obj = deleteFailedQueueInfo.getMsgUid();
                    msg.arg1 = i;
                    msg.arg2 = readState;
                    msg.sendToTarget();
                } catch (Exception ex) {
                    AppLogger.log(FailedQueueUploader.TAG, Log.getStackTraceString(ex));
                    Message msg = uploader.getHandler(uploader).obtainMessage(FailedQueueUploader.STAR_FAILURE);
                    msg.obj = deleteFailedQueueInfo.getMsgUid();
                    msg.arg1 = i;
                    msg.arg2 = readState;
                    msg.sendToTarget();
                }
            }
        }
    }
}
