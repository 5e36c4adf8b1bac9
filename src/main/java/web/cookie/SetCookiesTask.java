/*
 * Stores a list of cookie strings for one url, then persists them with flush, or with
 * CookieSyncManager.sync before Lollipop.
 */
package web.cookie;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.util.List;

import core.util.ThrowingRunnable;

public final class SetCookiesTask implements ThrowingRunnable {

    public final List cookies;
    public final String url;

    public SetCookiesTask(List cookies, String url) {
        this.cookies = cookies;
        this.url = url;
    }

    @Override
    public void run() throws Throwable {
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        for (Object o : cookies) {
            // Each element is cast to String; a non-String element throws, which ends the loop
            // before the flush. Null elements are skipped.
            String cookie = (String) o;
            if (cookie != null)
                manager.setCookie(url, cookie);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            manager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }

}
