/*
 * Splits the cookie string for url at semicolons and parses each piece with OkHttp against that
 * url, keeping the re-serialised cookies that are not blank.
 */
package web.cookie;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import core.util.CheckUtils;
import core.util.ThrowingSupplier;

public final class GetCookiesTask implements ThrowingSupplier<List<String>> {

    public final String url;

    public GetCookiesTask(String url) {
        this.url = url;
    }

    @Override
    public List<String> run() throws Throwable {
        List<String> result = new ArrayList<>();
        String cookie = CookieUtils.getCookie(url);
        if (CheckUtils.isNotBlank(cookie)) {
            String[] strings = cookie.split(";");
            for (String string : strings) {
                // Pieces that Cookie.parse rejects return null and are skipped; anything thrown
                // here leaves run and makes getCookies return its empty list.
                Cookie value = Cookie.parse(HttpUrl.parse(url), string);
                if (value == null)
                    continue;
                string = value.toString();
                if (CheckUtils.isNotBlank(string))
                    result.add(string);
            }
        }
        return result;
    }
}
