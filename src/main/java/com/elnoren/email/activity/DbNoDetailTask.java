/*
 * Goes through the given mails on whatever thread runs it and, for each one holding only its
 * envelope, fetches the full mail by UID from the batch screen's folder and saves it under that
 * UID.
 */
package com.elnoren.email.activity;

import com.elnoren.email.bean.Email;
import com.elnoren.email.service.MailParser;

import java.util.List;

import app.email.common.AppLogger;
import app.email.core.cover.AppConstants;

/**
 * 为数据库里只有信封的邮件下载详情并保存，完成后让列表从数据库重新加载。
 */
public class DbNoDetailTask implements Runnable {

    public final BatchEditingEmailActivity activity;
    public final List<Email> emails;

    public DbNoDetailTask(BatchEditingEmailActivity activity, List<Email> emails) {
        this.activity = activity;
        this.emails = emails;
    }

    @Override
    public void run() {
        String folderName = BatchEditingEmailActivity.getFolderName(activity);
        for (Email email : emails) {
            if (!email.isEnvelope()) {
                continue;
            }
            // one failed mail is logged and the others still load
            try {
                // A UID that is not a number throws NumberFormatException, which the catch below
                // turns into a log line for that mail.
                long msgUid = Long.parseLong(email.getMsgUID());
                MailParser parser = BatchEditingEmailActivity.getMailService(activity).fetchMailDetail(folderName, msgUid);
                BatchEditingEmailActivity.getEmailDao(activity).saveMailByUid(parser, folderName, msgUid);
            } catch (Exception e) {
                AppLogger.error("BatchEditingEmailActivity.class", "getDbNoDetail err== " + e.toString());
            }
        }
        // Sent after the loop whatever happened, even if every fetch failed or no mail needed one,
        // so the list always reloads.
        BatchEditingEmailActivity.getListHandler(activity).obtainMessage(AppConstants.MSG_DB_LIST_EMPTY).sendToTarget();
    }
}
