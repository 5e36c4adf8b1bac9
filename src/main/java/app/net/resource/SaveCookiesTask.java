/*
 * Stores the cookies for a URL in the CookieUtils store. It converts each OkHttp Cookie to its
 * string form and passes the list together with the URL string.
 */
package app.net.resource;

import web.cookie.CookieUtils;
import core.util.ThrowingRunnable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class SaveCookiesTask implements ThrowingRunnable {
    public final PersistentCookieJar owner;
    public final HttpUrl url;
    /**
     * Raw list whose elements are cast to Cookie in run.
     */
    public final List cookies;

    public SaveCookiesTask(PersistentCookieJar owner, HttpUrl url, List cookies){
        this.owner = owner;
        this.url = url;
        this.cookies = cookies;
    }

    @Override
    public void run() throws Throwable {
        // A null URL or a null list makes the task do nothing.
        if (url != null && cookies != null) {
            List<String> strs=new ArrayList<>();
            for (Object cookie : this.cookies) {
                strs.add(((Cookie)cookie).toString());
            }
            CookieUtils.setCookies(url.toString(),strs);
        }
    }
}
