/*
 * CookieStore backed by the WebView's process-wide CookieManager, so OkHttp requests and web pages
 * share the same cookies.
 */
package app.cookie.web;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class WebViewCookieStore implements CookieStore {

    @Override
    public void saveCookies(HttpUrl cookieUrl, List<Cookie> cookies) {
        CookieManager cookieManager = CookieManager.getInstance();
        // Each cookie is stored in its Set-Cookie text form under the full URL string.
        cookieManager.setAcceptCookie(true);
        for (Cookie cookie : cookies) {
            cookieManager.setCookie(cookieUrl.url().toString(), cookie.toString());
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Below API 21 the write is flushed through CookieSyncManager, which must have been
            // created with createInstance beforehand.
            CookieSyncManager.getInstance().sync();
        }
    }

    @Override
    public List<Cookie> loadCookies(HttpUrl cookieUrl) {
        List<Cookie> cookies = new ArrayList<>();
        CookieManager cookieManager = CookieManager.getInstance();
        String globalCookies = cookieManager.getCookie(cookieUrl.url().toString());
        if (!TextUtils.isEmpty(globalCookies)) {
            // The manager returns pairs joined by semicolons, so a=1; b=2 gives two pieces. Pieces
            // that Cookie.parse rejects are dropped, and a null or empty string gives an empty
            // list.
            for (String globalCook : globalCookies.split(";")) {
                Cookie cookie = Cookie.parse(cookieUrl, globalCook);
                if (cookie != null) {
                    cookies.add(cookie);
                }
            }
        }
        return cookies;
    }
}
