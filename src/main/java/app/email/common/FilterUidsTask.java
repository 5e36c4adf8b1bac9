/*
 * Gets the inbox's UIDs from the server, drops those the failed queue will delete or move out of
 * the inbox, and passes the rest to EmailPoller.filterUids, posting its result as MSG_NEW_UIDS.
 * Example with inbox INBOX: server UIDs [5, 7, 9], a queued DELETE for 7 and a MOVE of 9 to
 * Archive leave [5]; with a stored last UID of 4, the posted array is [5].
 */
package app.email.common;

import android.os.Message;
import android.util.Log;

import app.email.core.cover.AppConstants;
import app.email.dao.FailQueueDao;
import app.email.core.service.MailService;

import com.elnoren.email.bean.FailedQueueInfo;
import com.elnoren.email.enums.FailedOptionType;

import java.util.List;

/*******************************************************************************
 * @类    名: 获取所有uid任务
 *
 * @描    述: 获取得到的uids去除失败队列中已删除或已移出收件箱的邮件，再筛选出新邮件
 *
 * @场景说明: 实现了Runnable
 *
 ******************************************************************************/
public class FilterUidsTask implements Runnable {

    public final EmailPoller poller;

    public FilterUidsTask(EmailPoller poller) {
        this.poller = poller;
    }

    @Override
    public void run() {
        try {
            MailService service = MailService.getInstance(poller.getContext(poller));
            List<Long> uids = service.fetchUids(poller.getInboxFolder(poller));
            List<FailedQueueInfo> failedQueueInfoList = new FailQueueDao(poller.getContext(poller)).queryAllFailed();
            if (!CollectionUtils.isEmpty(failedQueueInfoList) && !CollectionUtils.isEmpty(uids)) {
                for (FailedQueueInfo info : failedQueueInfoList) {
                    // Walks backwards so a removal cannot shift an index still to be visited. It
                    // breaks after the first match, so each queue entry removes at most one UID.
                    for (int low = uids.size() - 1; low >= 0; low--) {
                        if (String.valueOf(uids.get(low)).equalsIgnoreCase(info.getMsgUid())) {
                            if (info.getOptType() == FailedOptionType.DELETE.getType()) {
                                uids.remove(low);
                                break;
                            } else if (info.getOptType() == FailedOptionType.MOVE.getType()) {
                                // A move whose destination is the inbox folder itself, compared
                                // ignoring case, keeps the UID.
                                if (!info.getOptParam2().equalsIgnoreCase(poller.getInboxFolder(poller))) {
                                    uids.remove(low);
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            long[] uidLongs = new long[uids.size()];
            for (int i = 0; i < uids.size(); i++) {
                uidLongs[i] = uids.get(i);
            }

            // May be null when no last UID is stored or the lookup fails; the handler treats that
            // as no new mail.
            long[] newUids = poller.filterUids(poller, uidLongs);
            Message message = poller.getHandler(poller).obtainMessage(AppConstants.MSG_NEW_UIDS);
            message.obj = newUids;
            message.sendToTarget();
        } catch (Exception e) {
            AppLogger.log(EmailPoller.TAG, Log.getStackTraceString(e));
            // The poll ends here: its looper thread is let go.
            poller.getHandler(poller).getLooper().quit();
        }
    }
}
