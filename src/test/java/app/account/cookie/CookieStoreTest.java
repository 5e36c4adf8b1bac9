/*
 * Saves cookie maps for the default domain and for another domain under the store's preference
 * name. Only the default domain's values must come back, in stored order, and the list must be
 * empty after clearCookies.
 */
package app.account.cookie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import core.util.SharedPrefs;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CookieStoreTest {

    @Test
    public void readsTheDefaultDomainCookiesInStoredOrderAndClearsThem() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPrefs.put(context, CookieStore.LOCAL_COOKIE_NAME, CookieStore.DOMAIN_KEY_PREFIX + CookieStore.DEFAULT_DOMAIN,
                "{\"uid\":\"uid=7\",\"token\":\"token=ab\"}");
        // A second domain shows that getDomainCookies ignores other keys.
        SharedPrefs.put(context, CookieStore.LOCAL_COOKIE_NAME, CookieStore.DOMAIN_KEY_PREFIX + "other.test", "{\"x\":\"x=1\"}");

        // Values, not keys, are returned, keeping the JSON order of uid then token.
        assertEquals(Arrays.asList("uid=7", "token=ab"), CookieStore.getDomainCookies(context));

        CookieStore.clearCookies(context);
        assertTrue(CookieStore.getDomainCookies(context).isEmpty());
    }
}
