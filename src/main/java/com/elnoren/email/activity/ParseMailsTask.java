/*
 * Stores the parsed mails for the batch-edit folder, then reads the folder back from the database
 * and posts it to the list handler as a replacement list. A failure at any step is logged and
 * reported through onLoadFailed, with no list message sent.
 */
package com.elnoren.email.activity;

import android.os.Message;
import android.util.Log;

import com.elnoren.email.bean.Email;
import com.elnoren.email.service.MailParser;

import java.util.List;

import app.email.common.AppLogger;
import app.email.core.cover.AppConstants;

/**
 * 保存从服务端取到的新邮件，再从数据库读回列表（已显示的加上新来的）交给列表handler。
 */
public class ParseMailsTask implements Runnable {

    public final BatchEditingEmailActivity activity;
    public final List<MailParser> parsedMails;

    public ParseMailsTask(BatchEditingEmailActivity activity, List<MailParser> parsedMails) {
        this.activity = activity;
        this.parsedMails = parsedMails;
    }

    @Override
    public void run() {
        try {
            String folderName = BatchEditingEmailActivity.getFolderName(activity);
            // Saving comes first so the query below already finds the new mails.
            BatchEditingEmailActivity.getEmailDao(activity).saveParsedMails(parsedMails, folderName);
            // The limit grows by the number of new mails. For example, 20 shown plus 5 parsed
            // gives 25, so the same older mails stay in the list alongside the new ones.
            int limit = BatchEditingEmailActivity.getEmailList(activity).size() + parsedMails.size();
            List<Email> emails = BatchEditingEmailActivity.getEmailDao(activity).queryEmails(folderName, limit, true);
            // arg1 0: the list replaces the shown one
            Message msg = BatchEditingEmailActivity.getListHandler(activity).obtainMessage(AppConstants.MSG_BATCH_LOAD_DONE);
            msg.obj = emails;
            msg.arg1 = 0;
            msg.sendToTarget();
        } catch (Exception e) {
            AppLogger.error("BatchEditingEmailActivity.class", "saveMails err== " + Log.getStackTraceString(e));
            BatchEditingEmailActivity.onLoadFailed(activity, e.getLocalizedMessage());
        }
    }
}
