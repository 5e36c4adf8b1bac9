/*
 * Connects OkHttp's cookie jar callbacks to a CookieStore. Cookies for a request are read from the
 * store and cookies from a response are written to it. A null store turns both calls into no-ops.
 */
package app.cookie.web;

import app.attachment.media.ListUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookieJarAdapter implements CookieJar {

    public CookieStore cookieStore;

    public CookieJarAdapter(CookieStore cookieStore) {
        this.cookieStore = cookieStore;
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl cookieUrl) {
        // A fresh list is returned on every call, and it stays empty when there is no store or the
        // store yields nothing.
        List<Cookie> cookies = new ArrayList<>();
        if (cookieStore != null) {
            List<Cookie> overrideCookies = cookieStore.loadCookies(cookieUrl);
            if (!ListUtils.isEmpty(overrideCookies)) {
                cookies.addAll(overrideCookies);
            }
        }
        return cookies;
    }

    @Override
    public void saveFromResponse(HttpUrl cookieUrl, List<Cookie> cookies) {
        if (cookieStore == null) {
            return;
        }
        cookieStore.saveCookies(cookieUrl, cookies);
    }
}
