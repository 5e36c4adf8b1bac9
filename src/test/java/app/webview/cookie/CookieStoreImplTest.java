/*
 * Checks that CookieStoreImpl holds no cookies for a new URL, and that cookies saved for that URL
 * load back with their names and values in the order they were saved.
 */
package app.webview.cookie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.CookieSyncManager;

import java.util.Arrays;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CookieStoreImplTest {

    @Test
    public void requestCookiesReachTheWebViewAndComeBack() {
        // the app creates the sync manager at start (AppApplication)
        CookieSyncManager.createInstance(RuntimeEnvironment.getApplication());
        HttpUrl url = HttpUrl.parse("https://passport.example.test/login");
        CookieStoreImpl store = new CookieStoreImpl();
        // An empty list, not null, is expected before anything has been saved.
        assertTrue(store.loadCookies(url).isEmpty());

        // Both cookies are saved in one call, and the loaded list is expected in this same order:
        // sid first, then lang.
        store.saveCookies(url, Arrays.asList(Cookie.parse(url, "sid=7f; Path=/"), Cookie.parse(url, "lang=zh")));
        List<Cookie> cookies = store.loadCookies(url);
        assertEquals(2, cookies.size());
        assertEquals("sid", cookies.get(0).name());
        assertEquals("7f", cookies.get(0).value());
        assertEquals("zh", cookies.get(1).value());
    }
}
