/*
 * Checks that RecipientCache starts empty, keeps the JSON array that its MailCallback source
 * loads, returns it as a string afterwards, and is empty again after clearing. The callback is a
 * stub whose only working method is loadRecipients.
 */
package app.mail.login;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecipientCacheTest {

    @Test
    public void keepsTheRecipientsItsSourceLoads() throws Exception {
        final JSONArray loaded = new JSONArray().put(new JSONObject().put("email", "bob@example.test"));
        RecipientCache cache = new RecipientCache();
        cache.setSource(new MailCallback() {
            @Override
            public void reset() {
            }

            @Override
            public void startPicker(Activity activity, int requestCode) {
            }

            @Override
            public void saveAccount(Context context, String account) {
            }

            @Override
            public String getAccountName(Context context) {
                return null;
            }

            @Override
            public JSONArray loadRecipients(Context context) {
                return loaded;
            }
        });
        Context context = RuntimeEnvironment.getApplication();

        // Before any fetch the cache reads as the empty string rather than null.
        assertEquals("", cache.getRecipients(context));
        // fetchRecipients returns what the source loaded, and getRecipients afterwards yields that
        // array's toString form.
        assertEquals(loaded, cache.fetchRecipients(context));
        assertEquals(loaded.toString(), cache.getRecipients(context));

        cache.clearRecipients(context);
        assertEquals("", cache.getRecipients(context));
    }
}
