/*
 * Loads the cookies for a URL from the CookieUtils store. It splits the stored string on
 * semicolons and parses each piece with OkHttp against that URL; PersistentCookieJar runs this
 * task with an empty list as its fallback.
 */
package app.net.resource;

import web.cookie.CookieUtils;
import core.util.CheckUtils;
import core.util.ThrowingSupplier;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class LoadCookiesTask implements ThrowingSupplier<List<Cookie>> {
    public final PersistentCookieJar owner;
    public final HttpUrl url;

    public LoadCookiesTask(PersistentCookieJar owner, HttpUrl url) {
        this.owner = owner;
        this.url = url;
    }
    @Override
    public List<Cookie> run() throws Throwable {
        List<Cookie> list = new ArrayList<>();
        String cookies = CookieUtils.getCookie(url.toString());
        if(CheckUtils.isNotBlank(cookies)) {
            for (String s : cookies.split(";")) {
                Cookie cook = Cookie.parse(url, s);
                // Cookie.parse returns null for a piece it cannot parse, and that piece is
                // skipped.
                if (cook != null)
                    list.add(cook);
            }
        }
        return list;
    }
}
