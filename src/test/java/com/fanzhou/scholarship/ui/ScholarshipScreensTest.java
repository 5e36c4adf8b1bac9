/*
 * Follows a shared newspaper link from a signed-in account to the newspaper web viewer and checks
 * the document id and the URL it loaded. ShareLinkHandler runs inside a bare host activity, and
 * the intent that host started for a result is then used to build the viewer.
 */
package com.fanzhou.scholarship.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.account.AccountStorage;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import app.api.urls.ApiUrls2;
import app.clearcache.ui.ShareLinkHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScholarshipScreensTest {

    private ActivityController<NewsPaperWebViewer> controller;

    /**
     * The account manager is a singleton kept across tests, so its stored account and current
     * account are cleared, and the viewer is taken down through pause, stop and destroy.
     */
    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void aSharedNewspaperLinkOpensThePaperInTheNewspaperViewer() {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        account.setLoginId(1);
        // The handler runs with this account as the current one.
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        // The link carries d=d9 and dxNumber=555 as query parameters.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("share://open?shareMediaType=6&d=d9&dxNumber=555"));
        Activity host = Robolectric.buildActivity(Activity.class, view).create().get();
        new ShareLinkHandler(host).handleViewIntent();

        controller = Robolectric.buildActivity(NewsPaperWebViewer.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup();
        NewsPaperWebViewer viewer = controller.get();
        assertEquals("555", viewer.dxid);
        // The viewer loads the newspaper JSON URL formatted with dxNumber first and d second.
        assertEquals(String.format(ApiUrls2.NEWSPAPER_JSON_URL, "555", "d9"),
                shadowOf(viewer.webClient.webView).getLastLoadedUrl());
    }
}
