/*
 * Sorts the uid array ascending in place and then posts MSG_UIDS_READY. For example, {42, 7, 19}
 * becomes {7, 19, 42}.
 */
package com.elnoren.email.activity;

import java.util.Arrays;

import app.email.core.cover.AppConstants;

/**
 * 把服务端的msgUid按从旧到新排好（列表从尾部取最新的一页），再通知列表handler。
 */
public class PrepareUidsTask implements Runnable {

    public final BatchEditingEmailActivity activity;
    /**
     * The activity's own uid array, sorted in place.
     */
    public final long[] uids;

    public PrepareUidsTask(BatchEditingEmailActivity activity, long[] uids) {
        this.activity = activity;
        this.uids = uids;
    }

    @Override
    public void run() {
        // A null array is left alone, but the handler is still told the uids are ready.
        if (uids != null) {
            Arrays.sort(uids);
        }
        BatchEditingEmailActivity.getListHandler(activity).obtainMessage(AppConstants.MSG_UIDS_READY).sendToTarget();
    }
}
