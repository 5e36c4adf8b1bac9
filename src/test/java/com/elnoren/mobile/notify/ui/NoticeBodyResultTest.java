/*
 * Logs in a test account, serves a canned noticeDetail reply and opens a notice through
 * NoticeOpener with request code 65299 from a bare host activity. It then builds
 * NoticeBodyActivity from the intent that was started for a result. The test waits until the body
 * sets a result and checks that the returned notice carries the loaded id and read flag. close
 * restores the base URL, stops the server, and clears the stored account and AccountManager's
 * current account, so no later test runs logged in.
 */
package com.elnoren.mobile.notify.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.config.ApiUrls;

import com.elnoren.mobile.notify.NoticeInfo;
import app.account.AccountStorage;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.sun.net.httpserver.HttpServer;

import notice.manager.NoticeOpener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * A notice opened from a notice list (NoticeOpener, request 65299) answers with the notice as
 * loaded, which NoticeListFragment puts in place of its row.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeBodyResultTest {
    /**
     * Captured per test instance, before the test swaps in the local server's URL.
     */
    private final String host = ApiUrls.MOBILE_LEARN_URL;
    private HttpServer server;
    private ActivityController<NoticeBodyActivity> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ApiUrls.MOBILE_LEARN_URL = host;
        server.stop(0);
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void theLoadedNoticeGoesBackToTheList() throws Exception {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        // The account is made current before anything is opened, and close clears it again.
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apis/noticeDetail", exchange -> {
            // The opened NoticeInfo has only id 31, while the reply adds a title and isread 1. A
            // returned isread of 1 therefore shows the answer came from the loaded data.
            byte[] body = "{\"result\":1,\"data\":{\"id\":31,\"title\":\"Sports day\",\"isread\":1}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";

        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        NoticeInfo notice = new NoticeInfo();
        notice.setId(31);
        NoticeOpener.open(notice, list, 65299);
        // The body is started for a result, so its intent is read from the for-result record.
        ShadowActivity.IntentForResult opened = shadowOf(list).getNextStartedActivityForResult();
        controller = Robolectric.buildActivity(NoticeBodyActivity.class, opened.intent).setup();
        NoticeBodyActivity activity = controller.get();
        // The detail request completes asynchronously; the loop stops as soon as a result intent
        // is set, or after 750 × 20 ms, about 15 seconds.
        for (int i = 0; i < 750 && shadowOf(activity).getResultIntent() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        NoticeInfo answered = shadowOf(activity).getResultIntent().getParcelableExtra("notice");
        assertEquals(31, answered.getId());
        assertEquals(1, answered.getIsread());
    }
}
