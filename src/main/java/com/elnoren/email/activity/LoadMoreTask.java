/*
 * Asks the database for the page at activity.pageNumber of the batch-edit folder. A non-empty page
 * goes to the list handler as MSG_BATCH_LOAD_DONE; an empty result starts fetchLatestUids to go to
 * the server.
 */
package com.elnoren.email.activity;

import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import com.elnoren.email.bean.Email;

import java.util.ArrayList;
import java.util.List;

import app.email.common.AppLogger;
import app.email.core.cover.AppConstants;

/**
 * 加载更多：先取数据库里的下一页，没有时再向服务端取。
 */
public class LoadMoreTask extends AsyncTask<Void, Void, List<Email>> {

    public final BatchEditingEmailActivity activity;

    public LoadMoreTask(BatchEditingEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<Email> doInBackground(Void... params) {
        try {
            return BatchEditingEmailActivity.getEmailDao(activity).listFilteredMails(
                    BatchEditingEmailActivity.getFolderName(activity), activity.pageNumber, false);
        } catch (Exception e) {
            AppLogger.error("BatchEditingEmailActivity.class", "loadMore err== " + Log.getStackTraceString(e));
            // A failed query returns an empty list, so it leads to the server fetch the same way
            // as running out of stored mails.
            return new ArrayList<>();
        }
    }

    @Override
    protected void onPostExecute(List<Email> emails) {
        // Null or empty both go to the server branch.
        if (emails != null && !emails.isEmpty()) {
            // arg1 1: the page is added below the shown mails
            Message msg = BatchEditingEmailActivity.getListHandler(activity).obtainMessage(AppConstants.MSG_BATCH_LOAD_DONE);
            msg.obj = emails;
            msg.arg1 = 1;
            msg.sendToTarget();
        } else {
            activity.fetchLatestUids();
        }
    }
}
