/*
 * Provides entry points for the WebView cookie store. Each call wraps one cookie task and runs it
 * through TaskRunner, so failures are printed and swallowed. Reads fall back to an empty list or
 * null.
 */
package web.cookie;

import android.webkit.ValueCallback;

import java.util.ArrayList;
import java.util.List;

import core.util.TaskRunner;

public class CookieUtils {

    public static void removeAllCookies(ValueCallback<Boolean> callback) {
        TaskRunner.runSafely(new RemoveAllCookiesTask(callback));
    }

    /**
     * 获取Cookies
     */
    public static List<String> getCookies(String host) {
        // host is not checked here; a null host makes GetCookiesTask see a null cookie string and
        // return an empty list.
        return TaskRunner.runOrDefault(new ArrayList<>(), new GetCookiesTask(host));
    }

    public static void setCookie(String url, String cookie) {
        if (url == null || cookie == null)
            return;
        TaskRunner.runSafely(new SetCookieTask(url, cookie));
    }

    public static void setCookies(String host, List<String> cookies) {
        if (host == null || cookies == null)
            return;
        TaskRunner.runSafely(new SetCookiesTask(cookies, host));
    }

    public static String getCookie(String host) {
        if (host == null) {
            return null;
        } else {
            return TaskRunner.runOrDefault(null, new GetCookieTask(host));
        }
    }

}
