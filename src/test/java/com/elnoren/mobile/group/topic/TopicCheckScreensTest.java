/*
 * Serves /apis/topicCheckList from a loopback server and walks from TopicCheckListActivity to
 * TopicCheckSearchActivity, checking the row counts each RecyclerView reaches. The server keeps
 * the latest query string in asked. It answers with one topic when the query has
 * searchKeyword=chess and with two otherwise, so one handler serves both screens. tearDown
 * restores the base URL, stops the server and clears the account, and it needs the test to have
 * created the server.
 */
package com.elnoren.mobile.group.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import app.account.AccountStorage;
import app.config.ApiUrls;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

/**
 * A group's topics waiting for check open from the group's page, list what the server sends, and their search
 * screen sends the keyword typed and lists the matches.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicCheckScreensTest {
    private final String host = ApiUrls.MOBILE_LEARN_URL;
    private HttpServer server;
    /**
     * Volatile because the server thread writes it and the test thread reads it; it holds only the
     * latest query.
     */
    private volatile String asked = "";

    @After
    public void tearDown() {
        ApiUrls.MOBILE_LEARN_URL = host;
        server.stop(0);
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    /**
     * Up to 750 rounds of 20 ms, about 15 seconds, with the main looper idled each round so
     * network callbacks reach the adapters. On timeout it returns, and the assertions that follow
     * fail.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 750 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theCheckListAndItsSearchListWhatTheServerSends() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apis/topicCheckList", exchange -> {
            asked = exchange.getRequestURI().getQuery();
            // The keyword picks the reply: one match for the chess search, both topics otherwise.
            String list = asked.contains("searchKeyword=chess") ? "[{\"uuid\":\"u1\",\"title\":\"Chess night\"}]"
                    : "[{\"uuid\":\"u1\",\"title\":\"Chess night\"},{\"uuid\":\"u2\",\"title\":\"Go club\"}]";
            byte[] body = ("{\"result\":1,\"data\":{\"lastPage\":1,\"lastValue\":\"9\",\"list\":" + list + "}}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        Group group = new Group();
        // Only the bbsid is set, and the list request is expected to carry it.
        group.setBbsid("b1");
        Bundle args = new Bundle();
        args.putParcelable("group", group);

        TopicCheckListActivity list = Robolectric.buildActivity(TopicCheckListActivity.class,
                new Intent().putExtra("args", args)).setup().get();
        RecyclerView listView = list.findViewById(com.fanzhou.R.id.rvList);
        // the search bar, the two topics and the footer
        waitFor(() -> listView.getAdapter().getItemCount() == 4);
        assertEquals(4, listView.getAdapter().getItemCount());
        // The query carries the group's bbsid and the signed-in account's puid, 2002.
        assertTrue(asked, asked.contains("bbsid=b1") && asked.contains("puid=2002"));

        // The first child is the search bar, and its click starts the search screen.
        listView.getChildAt(0).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(TopicCheckSearchActivity.class.getName(), opened.getComponent().getClassName());
        // Built from the captured intent, so the search screen gets exactly what the list sent.
        TopicCheckSearchActivity search = Robolectric.buildActivity(TopicCheckSearchActivity.class, opened).setup().get();
        RecyclerView found = search.findViewById(com.fanzhou.R.id.rvList);
        // With no keyword yet, the server sends both topics, and the screen is expected to reach
        // three rows.
        waitFor(() -> found.getAdapter().getItemCount() == 3);
        ((EditText) search.findViewById(R.id.etKeyword)).setText("chess");
        // The search request carries searchKeyword=chess, which the handler answers with the
        // single match.
        search.findViewById(R.id.btnSearch).performClick();
        // the match and the footer
        waitFor(() -> found.getAdapter().getItemCount() == 2);
        assertEquals(2, found.getAdapter().getItemCount());
    }
}
