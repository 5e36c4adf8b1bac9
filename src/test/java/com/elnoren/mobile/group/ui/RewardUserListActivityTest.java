/*
 * Logs an account in, opens RewardUserListActivity for topic "77" and checks that its btnLeft
 * button finishes the activity. The @After method logs out again so the account does not carry
 * into later tests.
 */
package com.elnoren.mobile.group.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.account.AccountStorage;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The list of who rewarded a topic opens for the topic, and its back button leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardUserListActivityTest {
    @After
    public void logOut() {
        // Both the stored account and the in-memory currentAccount are cleared. AccountManager is
        // a singleton, so either one would otherwise last into the next test.
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void backLeavesTheList() {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        // Calling getInstance with the application here sets up the singleton that the @After
        // method later reaches through getInstance().
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        RewardUserListActivity activity = Robolectric.buildActivity(RewardUserListActivity.class,
                new Intent().putExtra("topicId", "77")).setup().get();

        // performClick calls the listener at once, so isFinishing can be read without idling the
        // looper.
        activity.findViewById(R.id.btnLeft).performClick();

        assertTrue(activity.isFinishing());
    }
}
