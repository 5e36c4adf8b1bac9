package app.group.listener;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.account.AccountStorage;
import app.config.ApiUrls;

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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** An edited topic updates the group's topic list, and a deleted one leaves it. */
@RunWith(RobolectricTestRunner.class)
public class TopicListListenerTest {
    private HttpServer server;
    private String host;
    private ActivityController<TopicListActivity> controller;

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

    private void answer(String path, String json) {
        final byte[] body = json.getBytes(StandardCharsets.UTF_8);
        server.createContext(path, exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    @Test
    public void anEditedTopicIsUpdatedInTheListAndADeletedOneLeavesIt() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        answer("/apis/topic/getTopicList", "{\"result\":1,\"data\":{\"list\":[]}}");
        answer("/apis/topic/getTopicPage", "{\"result\":1,\"data\":{\"lastPage\":1,\"list\":["
                + "{\"id\":1,\"uuid\":\"u1\",\"title\":\"Old title\"},{\"id\":2,\"uuid\":\"u2\",\"title\":\"Second\"}]}}");
        server.start();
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
        TopicListFragment fragment = (TopicListFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        List<Topic> topics = TopicListFragment.getPagedTopicList(fragment);
        for (int i = 0; i < 750 && topics.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, topics.size());

        Topic edited = new Topic();
        edited.setId(1);
        edited.setTitle("New title");
        TopicManager.getInstance().notifyTopicUpdated(edited);
        assertEquals("New title", topics.get(0).getTitle());
        assertEquals(2, topics.size());

        TopicManager.getInstance().notifyTopicDeleted(topics.get(1));
        assertEquals(1, topics.size());
        assertEquals(1, topics.get(0).getId());
    }
}
