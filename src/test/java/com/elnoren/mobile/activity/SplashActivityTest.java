/*
 * Tests the splash screen's timed hand-off. After SPLASH_TIME plus 100 ms of simulated time, it
 * should start MainTabActivity. With push extras on the launch intent and a signed-in account, it
 * starts both PushNotificationActivity and MainTabActivity. The push screen then shows the
 * "message" extra.
 */
package com.elnoren.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.elnoren.mobile.main.ui.MainTabActivity;
import com.elnoren.mobile.push.PushNotificationActivity;
import app.account.AccountStorage;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void splashOpensTheTabScreenAfterItsDelay() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The extra 100 ms ensures that a task posted for exactly SPLASH_TIME has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_TIME + 100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aPushThatStartedTheAppShowsItsMessageOverHome() {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        // The account is switched in through the manager and stored; the two lines after the
        // splash runs undo both.
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        // The launcher intent PushManager2.showNotification sends when the app is not running.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .putExtra("isFromPush", true).putExtra("title", "Exam moved").putExtra("message", "Now on Friday");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_TIME + 100));
        // Clearing happens before the asserts, so a failing assert cannot leave the account stored
        // for later tests.
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;

        // Started together, the message last, on top of home.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(PushNotificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MainTabActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The intent the splash sent is reused here, so the push screen gets exactly the extras
        // the splash passed on.
        PushNotificationActivity shown = Robolectric.buildActivity(PushNotificationActivity.class, next).setup().get();
        assertEquals("Now on Friday", shown.tvMessage.getText().toString());
        shown.finish();
    }
}
