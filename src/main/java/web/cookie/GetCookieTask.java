/*
 * Supplies CookieManager's cookie string for url; CookieUtils.getCookie runs it and falls back to
 * null on failure.
 */
package web.cookie;

import android.webkit.CookieManager;

import core.util.ThrowingSupplier;

public final class GetCookieTask implements ThrowingSupplier<String> {

    public final String url;

    public GetCookieTask(String url) {
        this.url = url;
    }

    @Override
    public String run() {
        return CookieManager.getInstance().getCookie(url);
    }

}
