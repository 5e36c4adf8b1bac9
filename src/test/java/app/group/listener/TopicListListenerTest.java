/*
 * Checks that the topic list of group g1 follows topic edits and deletions and that a topic's
 * long-press menu sends the right requests. open() starts a local HTTP server that answers the
 * topic list and topic page calls and grants pin, move and delete rights. It then signs in account
 * 1001, opens TopicListActivity and waits until the fragment's paged list holds the expected
 * topics. Each stubbed handler records the request path in asked and the path with its query in
 * queries. The tests tap menu options and then poll these lists, because the requests run off the
 * main thread.
 */
package app.group.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.account.AccountStorage;
import app.common.dialog.CustomDialog;
import app.config.ApiUrls;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.ui.TopicListActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** An edited topic updates the group's topic list, and a deleted one leaves it; a topic's menu moves and deletes it. */
@RunWith(RobolectricTestRunner.class)
public class TopicListListenerTest {
    private HttpServer server;
    private String host;
    private ActivityController<TopicListActivity> controller;
    /**
     * Copy-on-write lists, because the server's handler thread adds entries while the test thread
     * reads them.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();
    private final List<String> queries = new CopyOnWriteArrayList<>();

    /**
     * Restores the base URL saved in open(), stops the server and clears the account that open()
     * switched to.
     */
    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ApiUrls.MOBILE_LEARN_URL = host;
        server.stop(0);
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    /**
     * Registers a handler for a path; it may be called after the server has started, as the tests
     * do for the action endpoints. HttpServer matches a context by path prefix.
     */
    private void answer(String path, String json) {
        final byte[] body = json.getBytes(StandardCharsets.UTF_8);
        server.createContext(path, exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            queries.add(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getQuery());
            exchange.sendResponseHeaders(200, body.length);
            // Closing the response stream ends the exchange, so the client gets the full body of
            // the announced length.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    /**
     * Returns the fragment's live paged list, so later changes by TopicManager show up in the
     * returned object without being fetched again.
     */
    private List<Topic> open(String topicsJson, int count) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The user may pin, move, highlight and delete the group's topics.
        answer("/apis/topic/getTopicList", "{\"result\":1,\"data\":{\"list\":[],"
                + "\"userAuth\":{\"operationAuth\":{\"topSet\":1,\"addTopicToFolder\":1,\"delete\":1}}}}");
        // lastPage 1 marks the first page as the last, so the fragment loads only the topics
        // given.
        answer("/apis/topic/getTopicPage", "{\"result\":1,\"data\":{\"lastPage\":1,\"list\":[" + topicsJson + "]}}");
        server.start();
        // Saved before the override so tearDown can restore it.
        host = ApiUrls.MOBILE_LEARN_URL;
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        Group group = new Group();
        group.setId("g1");
        group.setBbsid("b1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicListActivity.class).putExtra("group", group);
        controller = Robolectric.buildActivity(TopicListActivity.class, intent).setup();
        // Assumes the topic list fragment is the first fragment the activity added.
        TopicListFragment fragment = (TopicListFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        List<Topic> topics = TopicListFragment.getPagedTopicList(fragment);
        // Polls up to 15 seconds, 750 rounds of 20 ms, draining the main looper each round so the
        // loaded page reaches the list.
        for (int i = 0; i < 750 && topics.size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails if the page brought more or fewer topics than expected, not only when the wait
        // timed out.
        assertEquals(count, topics.size());
        return topics;
    }

    /** Long-presses the topic's row and taps the option of its menu that says word. */
    private void tapMenu(String word) {
        RecyclerView list = controller.get().findViewById(R.id.rv_topic);
        // Long-presses rows in turn and stops at the first one whose long-press is handled; the
        // loop has an empty body.
        for (int i = 0; i < list.getChildCount() && !list.getChildAt(i).performLongClick(); i++) {
        }
        // The menu is a PopupWindow, so it is read from the application's shadow rather than the
        // activity's.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        LinearLayout items = menu.getContentView().findViewById(R.id.llItems);
        // Clicks every option whose text equals word; none is skipped once one matches.
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView item = items.getChildAt(i).findViewById(R.id.btn1);
            if (word.equals(item.getText().toString())) {
                item.performClick();
            }
        }
        // Tapping an option must also dismiss the menu.
        assertFalse(menu.isShowing());
    }

    @Test
    public void anEditedTopicIsUpdatedInTheListAndADeletedOneLeavesIt() throws Exception {
        List<Topic> topics = open("{\"id\":1,\"uuid\":\"u1\",\"title\":\"Old title\"},{\"id\":2,\"uuid\":\"u2\",\"title\":\"Second\"}", 2);

        // Only the id and title are set; the update is matched to the listed topic by id 1.
        Topic edited = new Topic();
        edited.setId(1);
        edited.setTitle("New title");
        TopicManager.getInstance().notifyTopicUpdated(edited);
        // The first listed topic changes in place, and the list keeps both topics.
        assertEquals("New title", topics.get(0).getTitle());
        assertEquals(2, topics.size());

        // Removing the second topic leaves one, the topic with id 1.
        TopicManager.getInstance().notifyTopicDeleted(topics.get(1));
        assertEquals(1, topics.size());
        assertEquals(1, topics.get(0).getId());
    }

    @Test
    public void aTopicsMenuMoveOpensTheFolderChooserAndItsDeleteDeletesOnceConfirmed() throws Exception {
        List<Topic> topics = open("{\"id\":1,\"uuid\":\"u1\",\"title\":\"Exam\"}", 1);
        // Registered before the menu is used, so the delete request, once sent, gets a result of
        // 1.
        answer("/apis/deleteTopic", "{\"result\":1}");

        tapMenu("移动");
        // The move option starts the folder chooser with the topic as a parcelable extra, not a
        // delete request.
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("com.elnoren.mobile.group.topic.TopicFolderListActivity", next.getComponent().getClassName());
        assertEquals(1, ((Topic) next.getParcelableExtra("topic")).getId());
        // Gives any stray request 300 ms to arrive before checking that none went to the delete
        // endpoint and the topic stayed.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(asked.contains("/apis/deleteTopic"));
        assertEquals(1, topics.size());

        // Delete first shows a confirmation dialog, and no request goes out until its OK button is
        // clicked.
        tapMenu("删除");
        CustomDialog confirm = (CustomDialog) ShadowDialog.getLatestDialog();
        assertFalse(asked.contains("/apis/deleteTopic"));
        confirm.okButton.performClick();
        // Waits up to 15 seconds for the delete request to reach the server.
        for (int i = 0; i < 750 && !asked.contains("/apis/deleteTopic"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(asked.contains("/apis/deleteTopic"));
        assertFalse(confirm.isShowing());
    }

    /**
     * Waits until at least times requests starting with path have arrived, up to 15 seconds, then
     * waits 100 ms more and drains the looper so the response is handled. It does not fail on
     * timeout; the callers' asserts do.
     */
    private void awaitAsked(String path, int times) throws Exception {
        for (int i = 0; i < 750 && queries.stream().filter(q -> q.startsWith(path)).count() < times; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTopicsMenuPinsAndHighlightsEachByItsOwnRequest() throws Exception {
        open("{\"id\":1,\"uuid\":\"u1\",\"title\":\"Exam\"}", 1);
        answer("/apis/topTopic", "{\"result\":1}");
        answer("/apis/cancelTopTopic", "{\"result\":1}");
        // The server refuses the mark, so the topic keeps the state the menu set and offers 取消加精 next.
        answer("/apis/choiceTopic", "{\"result\":0,\"msg\":\"no\"}");

        // Pinning sends one topTopic request, after which the list is fetched a second time, the
        // first fetch having been the initial load.
        tapMenu("置顶");
        awaitAsked("/apis/topTopic", 1);
        awaitAsked("/apis/topic/getTopicPage", 2);
        assertFalse(asked.contains("/apis/choiceTopic"));
        assertFalse(asked.contains("/apis/cancelTopTopic"));

        tapMenu("加精");
        awaitAsked("/apis/choiceTopic", 1);
        // The highlight request carries choice=1, and pinning was not requested again.
        assertTrue(queries.stream().anyMatch(q -> q.startsWith("/apis/choiceTopic") && q.contains("choice=1")));
        assertEquals(1, queries.stream().filter(q -> q.startsWith("/apis/topTopic")).count());

        tapMenu("取消加精");
        // This is the second choiceTopic request, now with choice=0, and cancelTopTopic is never
        // requested.
        awaitAsked("/apis/choiceTopic", 2);
        assertTrue(queries.stream().anyMatch(q -> q.startsWith("/apis/choiceTopic") && q.contains("choice=0")));
        assertFalse(asked.contains("/apis/cancelTopTopic"));
    }
}
