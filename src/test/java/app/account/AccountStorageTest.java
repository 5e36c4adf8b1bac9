/*
 * Walks the stored account state through its lifecycle. It is empty at first; then the JSON and
 * the separate puid are saved and read back. clearPuid drops only the puid, and clear removes the
 * JSON and with it the account.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.elnoren.study.account.model.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountStorageTest {

    @Test
    public void keepsTheSignedInAccountUntilCleared() {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(AccountStorage.getAccount(context));

        AccountStorage.saveJson(context, "{\"uid\":\"1001\",\"puid\":\"2002\",\"name\":\"Zhang\"}");
        AccountStorage.savePuid(context, "2002");

        // The account is parsed from the saved JSON, so its uid and name come from there.
        Account account = AccountStorage.getAccount(context);
        assertEquals("1001", account.getUid());
        assertEquals("Zhang", account.getName());
        assertEquals("2002", AccountStorage.getPuid(context));

        AccountStorage.clearPuid(context);
        assertNull(AccountStorage.getPuid(context));
        // Clearing the puid leaves the account from the JSON intact.
        assertEquals("1001", AccountStorage.getAccount(context).getUid());

        AccountStorage.clear(context);
        assertNull(AccountStorage.getJson(context));
        assertNull(AccountStorage.getAccount(context));
    }
}
