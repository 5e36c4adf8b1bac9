/*
 * Task that wipes signed-in state in a fixed order. It clears the manager's login session, clears
 * the stored account for the manager's application and refreshes the manager's account. Last, it
 * removes all cookies with a null callback, so nothing reports when removal completes.
 */
package app.account;

import android.webkit.ValueCallback;

import com.elnoren.study.account.AccountManager;

import core.util.ThrowingRunnable;
import web.cookie.CookieUtils;

public class ClearAccountTask implements ThrowingRunnable {

    public final AccountManager manager;

    public ClearAccountTask(AccountManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() throws Throwable {
        manager.clearLoginSession();
        AccountStorage.clear(AccountManager.getApplication(manager));
        AccountManager.refreshAccountOf(manager);
        CookieUtils.removeAllCookies((ValueCallback) null);
    }
}
