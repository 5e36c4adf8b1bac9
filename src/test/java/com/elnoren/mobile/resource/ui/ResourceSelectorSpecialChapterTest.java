/*
 * Seeds the channel store with one special resource for a signed-in account, serves a fixed
 * two-level chapter tree from a local HTTP server and opens the picker in its special-chapter
 * mode. The test waits until the special's row is listed and clicks it. It checks that the started
 * intent names SelectSubChapterFragment and carries the special id taken from the resource key.
 * That intent is then opened in its own container, and the test waits for the chapter list to fill
 * and checks that the server was asked for this special's chapters. tearDown removes the seeded
 * row, restores the URL and signs out.
 */
package com.elnoren.mobile.resource.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import app.account.AccountStorage;
import app.config.ApiUrls;
import app.download.chapterselect.SelectSubChapterFragment;
import app.resource.cache.db.ChannelDao;

import com.elnoren.core.FragmentContainerActivity;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** In the special-chapter mode of the picker a special opens its chapter list (SelectSubChapterFragment). */
@RunWith(RobolectricTestRunner.class)
public class ResourceSelectorSpecialChapterTest {
    /**
     * Read at construction, before the test replaces the static URL, so tearDown can restore it.
     */
    private final String host = ApiUrls.MOBILE_LEARN_URL;
    /**
     * Filled on the server's handler thread and read on the test thread.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private ActivityController<FragmentContainerActivity> controller;
    private ActivityController<FragmentContainerActivity> chapters;

    @After
    public void tearDown() {
        // The chapter screen is destroyed before the picker that started it; either may be null if
        // the test stopped early.
        for (ActivityController<FragmentContainerActivity> c : new ActivityController[]{chapters, controller}) {
            if (c != null) {
                c.pause().stop().destroy();
            }
        }
        // Null-guarded because the server is created inside the test and may not exist if it
        // failed first.
        if (server != null) {
            server.stop(0);
        }
        ApiUrls.MOBILE_LEARN_URL = host;
        // The seeded special is removed by owner, cataid and key so that other tests sharing the
        // store do not list it.
        ChannelDao.getInstance(RuntimeEnvironment.getApplication()).deleteResource("1001", "100000001", "100000001_42");
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void aSpecialOpensItsChaptersToPick() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only the chapter path is served; its reply holds one chapter with one child, and the
        // test expects both levels as rows, giving a count of 2.
        server.createContext("/apis/specialChapters", exchange -> {
            // The full URI with its query is recorded so the specialId parameter can be checked at
            // the end.
            asked.add(exchange.getRequestURI().toString());
            byte[] body = ("{\"result\":1,\"data\":{\"list\":[{\"id\":7,\"name\":\"Mechanics\",\"label\":\"1\",\"layer\":1,"
                    + "\"children\":[{\"id\":8,\"name\":\"Newton's laws\",\"label\":\"1.1\",\"layer\":2}]}]}}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        // The account's uid matches the special's owner, so the picker lists the seeded special
        // for the current user.
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        Resource special = new Resource();
        special.setOwner("1001");
        special.setCataid("100000001");
        // The part of the key after the underscore, 42, is the value the picker must pass on as
        // specialId.
        special.setKey("100000001_42");
        special.setCfid(-1);
        special.setContent("{\"appname\":\"Physics\",\"logopath\":\"\"}");
        ChannelDao.getInstance(RuntimeEnvironment.getApplication()).saveResource(special);
        // The mode is passed as its enum ordinal.
        controller = Robolectric.buildActivity(FragmentContainerActivity.class, ResourceSelectorFragment.createIntent(
                RuntimeEnvironment.getApplication(), ResourceSelectorFragment.OPEN_MODE.LOCAL_SELECT_SPECIAL_CHAPTER.ordinal(), false, 0)).setup();
        ListView list = (ListView) controller.get().findViewById(R.id.listView);
        // -1 means the special's row has not been found yet; the loop runs until it is.
        int row = -1;
        for (int i = 0; i < 750 && row < 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            // Every row is scanned on each pass because the adapter may hold other items; only a
            // Resource with the seeded cataid counts, and if several match, the last index wins.
            for (int p = 0; p < list.getAdapter().getCount(); p++) {
                Object item = list.getAdapter().getItem(p);
                if (item instanceof Resource && "100000001".equals(((Resource) item).getCataid())) {
                    row = p;
                }
            }
        }

        // The row's position is passed as both position and id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);

        // Captured rather than started, then used to build the chapter screen below.
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SelectSubChapterFragment.class.getName(), next.getStringExtra("fragment"));
        assertEquals("42", next.getStringExtra("specialId"));
        // The same container class hosts the chapter screen, using the fragment named in the
        // intent's extra.
        chapters = Robolectric.buildActivity(FragmentContainerActivity.class, next).setup();
        RecyclerView rows = (RecyclerView) chapters.get().findViewById(R.id.listView);
        // The adapter may not be set until the reply has been handled, so null is checked before
        // the count.
        for (int i = 0; i < 750 && (rows.getAdapter() == null || rows.getAdapter().getItemCount() < 2); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, rows.getAdapter().getItemCount());
        // The first recorded request must be the chapter query for special 42.
        assertTrue(asked.get(0).contains("apis/specialChapters?specialId=42"));
    }
}
