/*
 * Submits a new folder name from the create-folder screen against a local HTTP server that answers
 * only the folder-creation path, always with the same success body. The test then waits until the
 * screen finishes and checks that a folder-refresh broadcast went out. The API base URL and the
 * signed-in account are swapped in at the start and put back in tearDown.
 */
package com.elnoren.mobile.resource.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import app.account.AccountStorage;
import app.config.ApiUrls;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A new folder that the server took closes the form and has the folder lists reload. */
@RunWith(RobolectricTestRunner.class)
public class CreateFolderActivityTest {
    private HttpServer server;
    private String host;
    private ActivityController<CreateFolderActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        // host holds the URL read before the test replaced it.
        ApiUrls.MOBILE_LEARN_URL = host;
        server.stop(0);
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void savingANewFolderAsksTheFolderListsToReload() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A result of 1 is the reply the test expects the screen to accept as a saved folder;
        // every request to the path gets this same body.
        final byte[] body = "{\"result\":1,\"msg\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
        // Only this path is served; a request to any other path gets the HTTP server's default
        // not-found answer.
        server.createContext("/apis/createResourceFolder", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Saved before being overwritten so tearDown can restore it.
        host = ApiUrls.MOBILE_LEARN_URL;
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);

        // An empty intent: the screen is opened with no extras.
        controller = Robolectric.buildActivity(CreateFolderActivity.class, new Intent()).setup();
        CreateFolderActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.etFolderName)).setText("Chess");
        // btnRight is the save action.
        activity.findViewById(R.id.btnRight).performClick();
        // Polls up to 750 times at 20 ms, about 15 seconds, idling the main looper each time so
        // the response callback and finish() can run.
        for (int i = 0; i < 750 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        boolean refreshed = false;
        // Robolectric records every broadcast sent through the application; any one with the
        // refresh-folder action counts.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // |= keeps the flag true once found, so later broadcasts with other actions cannot
            // reset it.
            refreshed |= "action_broadcast_resource_refresh_folder".equals(sent.getAction());
        }
        assertTrue(refreshed);
    }
}
