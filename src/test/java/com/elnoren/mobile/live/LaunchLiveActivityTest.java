/*
 * Logs an account in through AccountManager.switchAccount, then opens LaunchLiveActivity with the
 * extras of a live invite. It checks that the page stays open while the account's real-name check
 * is pending, and that its close button finishes it. tearDown clears both the stored account data
 * and the in-memory current account, so later tests start logged out.
 */
package com.elnoren.mobile.live;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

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
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchLiveActivityTest {
    private ActivityController<LaunchLiveActivity> controller;

    @After
    public void tearDown() {
        // Null if the test failed before building the activity.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    /** An invite while the real-name check is still pending leaves the page open; its close button ends it. */
    @Test
    public void closeButtonEndsALaunchWaitingForTheRealNameCheck() {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        account.setIsCertify(2);
        // getInstance(application, null) runs before switchAccount, so the manager holds the
        // application that tearDown later passes to AccountStorage.clear.
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        // The intent LiveLauncher.launchLiveInvite sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LaunchLiveActivity.class)
                .putExtra("method", "live").putExtra("showInvite", "http://127.0.0.1:1/invite")
                .putExtra("source", "chat").putExtra("sourceKey", "k1");
        controller = Robolectric.buildActivity(LaunchLiveActivity.class, intent).setup();
        LaunchLiveActivity activity = controller.get();
        // Draining the looper lets work posted during setup run, so a finish scheduled by that
        // work would show up in the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.iv_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
