/*
 * A lazily created singleton that forwards to AccountManager; both methods ignore their Context
 * argument.
 */
package app.common.account;

import android.content.Context;

import com.elnoren.study.account.AccountManager;

/**
 * The account that book downloads and shelf syncs belong to: whether someone is logged in and
 * the uid of the current account.
 */
public class DownloadManager {

    private static DownloadManager instance;

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * Answers from AccountManager's state at each call; nothing is cached here.
     */
    public boolean isLoggedIn(Context context) {
        return AccountManager.getInstance().isLoggedIn();
    }

    public String getUid(Context context) {
        return AccountManager.getInstance().getCurrentAccount().getUid();
    }
}
