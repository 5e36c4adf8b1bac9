/*
 * End-to-end test of the chat list's search. It saves a received text message from "searchfriend"
 * into the chat SDK's local store and points the learning API at a local HttpServer that answers
 * the contacts search with an empty page. It then opens the main tab screen, switches to the
 * message tab and clicks the conversation list's search bar. The intent that click records is
 * built into ConversationSearchActivity, a keyword is typed, and the test polls until the result
 * list holds the saved conversation. The finally block destroys both activities and restores the
 * shared URL, server and SDK state so they do not leak into later tests.
 */
package com.elnoren.mobile.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabWidget;

import app.chat.group2.ConversationFragment;
import app.config.ApiUrls;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.main.ui.MainTabActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ConversationSearchActivityTest {

    @Test
    public void theChatListsSearchBarOpensTheSearchWhichListsAMatchingConversation() throws Exception {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setFrom("searchfriend");
        message.addBody(new EMTextMessageBody("hello"));
        EMClient.getInstance().chatManager().saveMessage(message);
        // the search also pages through the whole contacts, answered here with no one
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The reply reports success with a zero count and an empty list, so no contact rows join
        // the results and any match must come from the saved conversation.
        final byte[] answer = "{\"result\":1,\"data\":{\"allCount\":0,\"list\":[]}}".getBytes(StandardCharsets.UTF_8);
        server.createContext("/apis/searchUserWithCnt", exchange -> {
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        String learnUrl = ApiUrls.MOBILE_LEARN_URL;
        // Port 0 above lets the OS choose a free port, and the real one is read back here.
        // MOBILE_LEARN_URL is a static shared by the whole process, so its old value was saved
        // just before and is put back in finally.
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();
        ActivityController<ConversationSearchActivity> search = null;
        try {
            shadowOf(Looper.getMainLooper()).idle();
            ((TabWidget) main.get().findViewById(android.R.id.tabs)).getChildTabViewAt(1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ConversationFragment list = (ConversationFragment) MainTabActivity.getTabHost(main.get())
                    .getFragment(MainTabActivity.TAB_MESSAGE).getChildFragmentManager().getFragments().get(0);
            // Robolectric does not launch the next activity; the click only records the intent,
            // which is read back and built by hand below.
            list.searchBar.performClick();
            Intent intent = shadowOf(main.get()).getNextStartedActivity();
            assertEquals(ConversationSearchActivity.class.getName(), intent.getComponent().getClassName());

            search = Robolectric.buildActivity(ConversationSearchActivity.class, intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
            ((EditText) search.get().findViewById(com.fanzhou.R.id.et_keyword)).setText("friend");
            ListView rows = (ListView) search.get().findViewById(R.id.lvMessage);
            boolean listed = false;
            // Results can arrive off the main thread. The loop therefore sleeps 25 ms and drains
            // the main looper up to 600 times, about 15 seconds in all, and stops once any row
            // matches.
            for (int i = 0; i < 600 && !listed; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
                ListAdapter adapter = rows.getAdapter();
                for (int j = 0; j < adapter.getCount(); j++) {
                    Object row = adapter.getItem(j);
                    // Rows that are not ConversationInfo are skipped by the instanceof check, and
                    // |= keeps listed true once any row's title equals the sender.
                    listed |= row instanceof ConversationInfo && "searchfriend".equals(((ConversationInfo) row).getTitle());
                }
            }
            assertTrue(listed);
            assertTrue(rows.isShown());
        } finally {
            if (search != null) {
                // search is still null if the test failed before the search activity was built, so
                // only a built controller is destroyed.
                search.pause().stop().destroy();
            }
            main.pause().stop().destroy();
            ApiUrls.MOBILE_LEARN_URL = learnUrl;
            server.stop(0);
            // Removes the saved conversation so it does not stay in the SDK store for other tests.
            EMClient.getInstance().chatManager().deleteConversation("searchfriend", true);
        }
    }
}
