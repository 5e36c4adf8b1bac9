/*
 * Exercises CookieUtils under Robolectric: it stores a list of cookies for a URL, reads them back
 * in order, clears them all, and checks that null URLs or lists are ignored.
 */
package web.cookie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CookieUtilsTest {

    private static final String URL = "https://mobile.example.test/";

    @Test
    public void storesReadsAndClearsWebCookies() {
        // The null entry in the list is skipped, which is why only two cookies come back.
        CookieUtils.setCookies(URL, Arrays.asList("uid=42", null, "token=ab"));
        List<String> cookies = CookieUtils.getCookies(URL);
        assertEquals(2, cookies.size());
        // The stored form has a semicolon after the name=value pair, so only the start of each
        // cookie is compared.
        assertTrue(cookies.get(0).startsWith("uid=42;"));
        assertTrue(cookies.get(1).startsWith("token=ab;"));

        CookieUtils.removeAllCookies(null);
        assertNull(CookieUtils.getCookie(URL));
        assertTrue(CookieUtils.getCookies(URL).isEmpty());
    }

    @Test
    public void ignoresMissingArguments() {
        CookieUtils.setCookie(null, "a=1");
        CookieUtils.setCookies(URL, null);
        assertNull(CookieUtils.getCookie(null));
        assertNull(CookieUtils.getCookie(URL));
    }
}
