/*
 * Checks that AccountManager takes its current account from AccountStorage when it is constructed.
 * With nothing stored it reports a guest that is not verified and has an empty display name. After
 * the account JSON and its puid are saved, a new manager reports a logged-in, verified account
 * that is Misavio-bound but not Opac-bound and is shown by its phone field.
 */
package com.elnoren.study.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.account.AccountStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {

    @Test
    public void readsTheStoredAccountAsTheCurrentOne() {
        Application app = RuntimeEnvironment.getApplication();
        // Built before anything is saved, so it sees no stored account; the other two constructor
        // arguments are null in both cases.
        AccountManager guest = new AccountManager(app, null, null);
        assertTrue(guest.isGuest());
        assertFalse(guest.isAccountVerified());
        assertEquals("", guest.getDisplayName());

        AccountStorage.saveJson(app, "{\"uid\":\"1001\",\"puid\":\"2002\",\"boundaccount\":2,"
                + "\"maintype\":2,\"phone\":\"13800000000\",\"uname\":\"zhang\"}");
        // The puid is saved on its own as well as inside the JSON, and both saves come before the
        // second manager is constructed.
        AccountStorage.savePuid(app, "2002");
        AccountManager manager = new AccountManager(app, null, null);
        assertTrue(manager.isLoggedIn());
        assertTrue(manager.isAccountVerified());
        assertTrue(manager.isMisavioBound());
        assertFalse(manager.isOpacBound());
        // The display name is expected to come from the phone field, not from uname.
        assertEquals("13800000000", manager.getDisplayName());
    }
}
