package com.elnoren.mobile.weixin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.account.AccountStorage;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.scholarship.ui.BookDetailActivity;

import app.clearcache.ui.ShareLinkHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WeiXinLoadingActivityTest {

    private ActivityController<WeiXinLoadingActivity> controller;

    @After
    public void close() {
        // controller stays null when the test fails before building it, so it is torn down only if
        // it exists.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void aSharedBookLinkOpensTheBookDetailsThroughTheLoadingScreen() {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        account.setLoginId(1);
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        Intent view = new Intent(Intent.ACTION_VIEW,
                Uri.parse("share://open?shareMediaType=0&d=book42&dxNumber=777&languageType=0"));
        // The host is only created, never resumed; it carries the view intent it is built with to
        // the ShareLinkHandler.
        Activity host = Robolectric.buildActivity(Activity.class, view).create().get();
        new ShareLinkHandler(host).handleViewIntent();

        controller = Robolectric.buildActivity(WeiXinLoadingActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup();
        Intent details = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), details.getComponent().getClassName());
        // The extras are read as CharSequence, so toString is needed before comparing; dxNumber
        // 777 and d book42 come from the link's query.
        assertEquals("777", details.getCharSequenceExtra(BookDetailActivity.ARG_DX_NUMBER).toString());
        assertEquals("book42", details.getCharSequenceExtra(BookDetailActivity.ARG_D).toString());
        assertTrue(controller.get().isFinishing());
    }
}
