/*
 * Cookie store that bridges OkHttp cookies and the Android WebView CookieManager, so HTTP requests
 * and WebViews share one cookie jar.
 */
package app.webview.cookie;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import app.common.util.StringUtils3;
import app.cookie.web.CookieStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class CookieStoreImpl implements CookieStore {
    public CookieStoreImpl() {
    }

    @Override
    public void saveCookies(HttpUrl httpUrl, List<Cookie> list) {
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookie acceptance is switched on before writing, so the writes below can take effect.
        cookieManager.setAcceptCookie(true);
        Iterator<Cookie> it = list.iterator();
        while (it.hasNext()) {
            // Each cookie is written as its full header string under the request URL.
            cookieManager.setCookie(httpUrl.url().toString(), it.next().toString());
        }
        // Flushes the written cookies through CookieSyncManager.
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public List<Cookie> loadCookies(HttpUrl httpUrl) {
        List<Cookie> cookies = new ArrayList<>();
        // getCookie returns all pairs as one string such as "a=1; b=2".
        String cookie = CookieManager.getInstance().getCookie(httpUrl.url().toString());
        if (!StringUtils3.isEmpty(cookie)) {
            // Splitting on ';' yields one name=value piece per cookie, and each piece is parsed
            // against the request URL.
            for (String pair : cookie.split(";")) {
                Cookie parsed = Cookie.parse(httpUrl, pair);
                // Pieces that Cookie.parse rejects come back as null and are dropped, so the list
                // may hold fewer cookies than pieces.
                if (parsed != null) {
                    cookies.add(parsed);
                }
            }
        }
        return cookies;
    }
}
