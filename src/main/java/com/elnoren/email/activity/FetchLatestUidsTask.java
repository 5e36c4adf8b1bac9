/*
 * Fetches every message uid of the batch-edit folder from the server on the calling thread and
 * posts them to the list handler as MSG_UIDS_FETCHED. Any failure is logged and handed to
 * onLoadFailed with the exception's localized message, and then no message is sent.
 */
package com.elnoren.email.activity;

import android.os.Message;
import android.util.Log;

import java.util.List;

import app.email.common.AppLogger;
import app.email.core.cover.AppConstants;

/**
 * 收取服务端当前文件夹的全部msgUid，交给列表handler。
 */
public class FetchLatestUidsTask implements Runnable {

    public final BatchEditingEmailActivity activity;

    public FetchLatestUidsTask(BatchEditingEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            List<Long> uidList = BatchEditingEmailActivity.getMailService(activity)
                    .fetchUids(BatchEditingEmailActivity.getFolderName(activity));
            // The uids are copied from boxed Longs into a long[], since the handler's message
            // carries a primitive array.
            long[] uids = new long[uidList.size()];
            for (int index = 0; index < uids.length; index++) {
                uids[index] = uidList.get(index);
            }
            Message msg = BatchEditingEmailActivity.getListHandler(activity).obtainMessage(AppConstants.MSG_UIDS_FETCHED);
            msg.obj = uids;
            msg.sendToTarget();
        } catch (Exception e) {
            AppLogger.error("BatchEditingEmailActivity.class", "fetchLatestUids err== " + Log.getStackTraceString(e));
            // The failure path replaces the uid message, so the handler gets one of the two and
            // never both.
            BatchEditingEmailActivity.onLoadFailed(activity, e.getLocalizedMessage());
        }
    }
}
