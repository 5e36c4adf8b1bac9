/*
 * Clears every WebView cookie. From Lollipop on, it removes them asynchronously, reports to
 * callback, then flushes. Earlier releases use the synchronous removal and CookieSyncManager,
 * whose getInstance throws unless an instance was created beforehand.
 */
package web.cookie;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;

import core.util.ThrowingRunnable;

public final class RemoveAllCookiesTask implements ThrowingRunnable {

    public final ValueCallback callback;

    public RemoveAllCookiesTask(ValueCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() throws Throwable {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().removeAllCookies(callback);
            CookieManager.getInstance();
            CookieManager.getInstance().flush();
        } else {
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().sync();
            CookieSyncManager.getInstance().startSync();
        }
    }

}
