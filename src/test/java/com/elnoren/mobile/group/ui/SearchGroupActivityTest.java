/*
 * Runs SearchGroupActivity against a local HttpServer that answers /apis/searchGroups with one
 * group, after pointing ApiUrls.MOBILE_LEARN_URL at it and logging an account in. Each test starts
 * the activity with isPublic set to 1 and triggers a search, either with the keyboard's search
 * action or by tapping a history tag in SearchGroupFragment. It then polls until the result list
 * becomes visible. The server's handler records the query string so the test thread can check the
 * parameters sent. tearDown undoes all shared state: the activity, the search history, the
 * account, the base URL and the server.
 */
package com.elnoren.mobile.group.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.TopicListActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import app.account.AccountStorage;
import app.config.ApiUrls;
import app.group.listener2.SearchGroupFragment;
import group.topic.cache.SearchHistory;

/**
 * The group search that the category screen opens: a keyword, typed or tapped in the history, is
 * stored and searched online; a found group opens its topic list.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchGroupActivityTest {
    private HttpServer server;
    private String host;
    /**
     * The server's handler thread writes this and the test thread reads it, so it is volatile.
     */
    private volatile String query;
    /**
     * This stays null until start() runs, which is why tearDown checks it.
     */
    private ActivityController<SearchGroupActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress to build
        // the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apis/searchGroups", exchange -> {
            query = exchange.getRequestURI().getQuery();
            // The one group has id g1 and name Chess Club; the list row and the started intent are
            // later checked against these.
            byte[] body = "{\"result\":1,\"data\":{\"list\":[{\"id\":\"g1\",\"name\":\"Chess Club\"}]}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            // try-with-resources closes the body stream, which ends the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The old base URL is saved because the field is static and shared by every test; tearDown
        // puts it back.
        host = ApiUrls.MOBILE_LEARN_URL;
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // SearchHistory keeps keywords across activity instances. Clearing it keeps each test's
        // history down to what that test adds.
        SearchHistory.getInstance(RuntimeEnvironment.getApplication()).clear();
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
        ApiUrls.MOBILE_LEARN_URL = host;
        server.stop(0);
    }

    private SearchGroupActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchGroupActivity.class).putExtra("isPublic", 1);
        controller = Robolectric.buildActivity(SearchGroupActivity.class, intent).setup();
        // Idling lets the history fragment attach to fragment_container before the test looks it
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Polls up to 500 rounds of 20 ms (about 10 s), idling the main looper each round so the
     * callback posted there can show the list. If the list never appears, the method still returns
     * and the asserts fail.
     */
    private ListView awaitResults(SearchGroupActivity activity) throws InterruptedException {
        ListView list = (ListView) activity.findViewById(R.id.listView);
        for (int i = 0; i < 500 && list.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A ListView has no child rows until it is measured and laid out; 480 by 800 gives enough
        // room for getChildAt(0) to exist.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void aTypedKeywordIsStoredAndTheGroupsFoundOpenTheirTopicList() throws Exception {
        SearchGroupActivity activity = start();
        TextView keyword = (TextView) activity.findViewById(R.id.et_search_keyword);
        // The spaces around the text are stripped: " chess " is sent as keyword=chess and stored
        // as "chess".
        keyword.setText(" chess ");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = awaitResults(activity);

        // Once results show, the container holding the history is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_container).getVisibility());
        assertEquals("Chess Club", ((TextView) list.getChildAt(0).findViewById(com.elnoren.email.R.id.tv_name)).getText().toString());
        // The query is passed as the assert message so a failure shows what was sent. p1=2002
        // matches the puid set in setUp.
        assertTrue(query, query.contains("keyword=chess") && query.contains("p3=1") && query.contains("p1=2002"));
        // History was cleared after any earlier test, so this typed keyword is the only entry, at
        // index 0.
        assertEquals("chess", SearchHistory.getInstance(activity).getKeywords().get(0).getKeyword());

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicListActivity.class.getName(), next.getComponent().getClassName());
        // The Group parcel carries the id g1 from the server's JSON.
        assertEquals("g1", ((Group) next.getParcelableExtra("group")).getId());
    }

    @Test
    public void aTappedHistoryTagIsSearched() throws Exception {
        // The keyword is added before start(), so the fragment shows it as child 0 of
        // wordWrapView.
        SearchHistory.getInstance(RuntimeEnvironment.getApplication()).add("chess");
        SearchGroupActivity activity = start();
        SearchGroupFragment history = (SearchGroupFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Tapping the tag fills the search box and runs the search without any keyboard action.
        history.wordWrapView.getChildAt(0).performClick();
        ListView list = awaitResults(activity);

        assertEquals("chess", ((TextView) activity.findViewById(R.id.et_search_keyword)).getText().toString());
        // The server always returns exactly one group, so the adapter holds one row.
        assertEquals(1, list.getAdapter().getCount());
    }
}
