/*
 * CookieStore that hands saving and loading to SaveCookiesTask and LoadCookiesTask through
 * TaskRunner, and passes a new empty ArrayList as the default for loading.
 */
package app.net.resource;

import app.net.client.CookieStore;
import core.util.TaskRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class PersistentCookieJar implements CookieStore {
    @Override
    public void saveCookies(HttpUrl url, List<Cookie> cookies) {
        TaskRunner.runSafely(new SaveCookiesTask(this, url, cookies));
    }

    @Override
    public List<Cookie> loadCookies(HttpUrl url) {
        return TaskRunner.runOrDefault(new ArrayList<>(), new LoadCookiesTask(this, url));
    }
}
