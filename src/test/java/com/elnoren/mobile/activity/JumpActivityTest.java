/*
 * Checks that a deep link opened with a signed-in account starts WebAppViewerActivity, with the
 * link's url parameter in its params, and finishes the link screen. The @After method clears the
 * static account, so other tests do not run signed in.
 */
package com.elnoren.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class JumpActivityTest {

    @After
    public void logOut() {
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void signedInUserIsTakenToTheLinkedPage() {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance().currentAccount = account;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JumpActivity.class)
                .setData(Uri.parse("app://open?url=" + Uri.encode("http://127.0.0.1/notice")));
        // No looper idling follows, so the web screen must be started before setup returns.
        JumpActivity activity = Robolectric.buildActivity(JumpActivity.class, intent).setup().get();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(WebAppViewerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1/notice", ((WebViewerParams) started.getParcelableExtra("webViewerParams")).getUrl());
        assertTrue(activity.isFinishing());
    }
}
