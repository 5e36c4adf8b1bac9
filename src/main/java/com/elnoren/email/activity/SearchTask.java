/*
 * Searches stored mails in the background, by keyword and search type, within the folder, starred
 * and unread settings of the search screen. The matches, or an empty list on failure, go to the
 * screen's searchHandler as the message object.
 */
package com.elnoren.email.activity;

import android.os.Message;
import android.util.Log;

import app.email.common.AppLogger;

import com.elnoren.email.bean.Email;

import java.util.ArrayList;

/**
 * 在后台按关键字和搜索类型查本地邮件，结果交给界面的 SearchHandler。
 */
public class SearchTask implements Runnable {
    public final SearchActivity activity;
    private final String keyword;
    private final int type;

    public SearchTask(SearchActivity activity, String keyword, int type) {
        this.activity = activity;
        this.keyword = keyword;
        this.type = type;
    }

    @Override
    public void run() {
        // A new list is made per run, so each message carries its own result.
        ArrayList<Email> found = new ArrayList<Email>();
        try {
            found.addAll(activity.emailSearcher.searchMails(activity.folderName, keyword, type,
                    activity.isStarFolder, activity.isNoReadFolder));
        } catch (Exception e) {
            AppLogger.e("SearchActivity.class", Log.getStackTraceString(e));
        }
        // The message is sent even after a failure, so the screen always gets a reply to each
        // search.
        Message msg = activity.searchHandler.obtainMessage();
        msg.obj = found;
        msg.sendToTarget();
    }
}
