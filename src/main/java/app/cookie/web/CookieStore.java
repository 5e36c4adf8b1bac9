/*
 * Two-method contract for keeping cookies outside OkHttp, keyed by the request or response URL.
 */
package app.cookie.web;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 用于让外部维护cookie的接口
 */
public interface CookieStore {
    void saveCookies(HttpUrl cookieUrl, List<Cookie> cookies);

    List<Cookie> loadCookies(HttpUrl cookieUrl);
}
