/*
 * Stores one cookie for url in the WebView cookie store, first switching cookie acceptance on for
 * the shared CookieManager.
 */
package web.cookie;

import android.webkit.CookieManager;

import core.util.ThrowingRunnable;

public final class SetCookieTask implements ThrowingRunnable {

    public final String url;
    public final String cookie;

    public SetCookieTask(String url, String cookie) {
        this.url = url;
        this.cookie = cookie;
    }

    @Override
    public void run() throws Throwable {
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        manager.setCookie(url, cookie);
    }

}
