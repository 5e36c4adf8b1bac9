/*
 * Loader that reads one page of mails for an account and folder from local storage through MailDao
 * on a background thread. Every onStartLoading starts a fresh load, and onStopLoading cancels the
 * running one. A query error is logged, and the load then yields null instead of a list.
 */
package app.email.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import app.email.common.AppLogger;
import app.email.dao.MailDao;

import com.elnoren.email.bean.Email;

import java.util.List;

/**
 * 从本地数据库分页加载邮件列表。
 */
public class MailListLoader extends AsyncTaskLoader<List<Email>> {

    public String folderId, userName;
    public boolean unreadOnly, flaggedOnly;
    public int page;
    public MailDao dao;

    public MailListLoader(Context context, String userName, String folderId, int page, boolean unreadOnly, boolean flaggedOnly) {
        super(context);
        this.userName = userName;
        this.unreadOnly = unreadOnly;
        this.flaggedOnly = flaggedOnly;
        this.folderId = folderId;
        this.page = page;
        // Built with the constructor's Context, which also initialises the database singleton
        // before any load runs.
        dao = new MailDao(context);
    }

    @Override
    public void onStartLoading() {
        super.onStartLoading();
        // forceLoad runs even when a result is already delivered, so each restart queries the
        // database again.
        forceLoad();
    }

    @Override
    public void onStopLoading() {
        super.onStopLoading();
        cancelLoad();
    }

    @Override
    public List<Email> loadInBackground() {
        List<Email> mails = null;
        try {
            // unreadOnly takes priority: with both flags set only queryMailsPage runs, and with
            // neither set listMailsByFolder returns the plain folder page.
            if (unreadOnly) {
                mails = dao.queryMailsPage(userName, folderId, page);
            } else if (flaggedOnly) {
                mails = dao.queryMailsByAccountPage(userName, folderId, page);
            } else {
                mails = dao.listMailsByFolder(userName, folderId, page);
            }
        } catch (Exception e) {
            AppLogger.error(MailListLoader.class.getSimpleName(), Log.getStackTraceString(e));
        }
        return mails;
    }

}
