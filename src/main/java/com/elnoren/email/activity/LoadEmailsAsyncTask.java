/*
 * Reads the batch-edit folder's mails from the database in the background, up to the activity's
 * query limit. On the main thread it stores them as the activity's list and posts MSG_NO_UPDATE to
 * the list handler.
 */
package com.elnoren.email.activity;

import android.util.Log;

import com.elnoren.email.bean.Email;
import com.elnoren.email.utils.BaseAsyncTask;

import java.util.ArrayList;

import app.email.common.AppLogger;
import app.email.core.cover.AppConstants;

/**
 * 首次进入批量编辑时从数据库读出当前文件夹已加载的邮件，再交给列表handler处理。
 */
public class LoadEmailsAsyncTask extends BaseAsyncTask<ArrayList<Email>> {

    public final BatchEditingEmailActivity activity;

    public LoadEmailsAsyncTask(BatchEditingEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<Email> doInBackground(Void... params) {
        try {
            // The result is copied into a new ArrayList, which is the type setEmailList receives.
            return new ArrayList<>(BatchEditingEmailActivity.getEmailDao(activity).queryEmails(
                    BatchEditingEmailActivity.getFolderName(activity), BatchEditingEmailActivity.getQueryLimit(activity), true));
        } catch (Exception e) {
            AppLogger.error("BatchEditingEmailActivity.class", "loadEmails err== " + Log.getStackTraceString(e));
            // A failed query still ends in setEmailList and MSG_NO_UPDATE, with an empty list.
            return new ArrayList<>();
        }
    }

    @Override
    protected void onPostExecute(ArrayList<Email> emails) {
        BatchEditingEmailActivity.setEmailList(activity, emails);
        BatchEditingEmailActivity.getListHandler(activity).obtainMessage(AppConstants.MSG_NO_UPDATE).sendToTarget();
    }
}
