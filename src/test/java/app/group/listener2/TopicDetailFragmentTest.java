/*
 * Runs the topic page against a loopback HTTP server and checks what it shows and does. open()
 * starts the server on a free port and points the static ApiUrls.MOBILE_LEARN_URL at it. It then
 * signs in an account, adds TopicDetailFragment to a Robolectric FragmentActivity, and polls the
 * main looper until the served reply appears. tearDown reverses every one of those global changes
 * so the next test starts clean. The tests then drive the reply list and title, the delete flow
 * through the JS bridge and a confirm dialog, and a tel: link.
 */
package app.group.listener2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.account.AccountStorage;
import app.common.dialog.CustomDialog;
import app.config.ApiUrls;
import app.editor2.HtmlEditorBridge;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.Topic;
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

/**
 * The newer topic page, shown in a screen, loads the topic's body, then its pinned replies and the first page of
 * replies, and lists the replies under the group's title; the delete button of the body's header deletes the topic
 * once confirmed and closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailFragmentTest {
    /**
     * Created only in open(); tearDown calls stop on it unconditionally, so every test must call
     * open() first.
     */
    private HttpServer server;
    /**
     * Captures the static URL when the test object is built, so tearDown can put it back;
     * otherwise later tests would reach a stopped server.
     */
    private final String host = ApiUrls.MOBILE_LEARN_URL;
    private ActivityController<FragmentActivity> controller;
    /**
     * Written by the server's handler thread and read by the test thread, hence a thread-safe
     * list.
     */
    private final List<String> deleted = new CopyOnWriteArrayList<>();

    @After
    public void tearDown() {
        if (controller != null) {
            // Tears the activity down so the fragment and its pending work do not outlive the
            // test.
            controller.pause().stop().destroy();
        }
        ApiUrls.MOBILE_LEARN_URL = host;
        server.stop(0);
        // Clears both the stored and the in-memory account, so the next test starts with no
        // signed-in user.
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    /**
     * HttpServer routes a request to the context with the longest matching path prefix, so a
     * specific path wins over the "/" catch-all.
     */
    private void answer(String path, String json) {
        final byte[] body = json.getBytes(StandardCharsets.UTF_8);
        server.createContext(path, exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    /**
     * Searches the view tree depth first with contains, not equals, so text inside a longer label
     * or a nested row still matches.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Serves the topic from this machine and shows its page in a screen, until its reply is listed. */
    private TopicDetailFragment open() throws Exception {
        // Port 0 lets the system choose a free port, which is read back when the base URL is
        // built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        answer("/apis/topicBody", "{\"result\":1,\"data\":{\"id\":42,\"uuid\":\"t42\",\"title\":\"Exam dates\","
                + "\"rtf_content\":\"The exam is on Monday\",\"createrId\":7,\"createrName\":\"Ann\"}}");
        answer("/apis/topReplies", "{\"result\":1,\"data\":{\"list\":[]}}");
        answer("/apis/replyList", "{\"result\":1,\"data\":{\"pageCount\":1,\"list\":[{\"id\":5,\"parent_id\":-1,"
                + "\"content\":\"See you Monday\",\"creater_id\":8,\"creater_name\":\"Bo\"}]}}");
        // Catch-all that answers any other endpoint the page calls with an empty list.
        answer("/", "{\"result\":1,\"data\":{\"list\":[]}}");
        server.createContext("/apis/deleteTopic", exchange -> {
            // Records the query string before answering, so the test can check which topic id was
            // sent.
            deleted.add(exchange.getRequestURI().getQuery());
            byte[] answer = "{\"result\":1,\"msg\":\"deleted\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);

        Group group = new Group();
        group.setId("g1");
        group.setBbsid("b1");
        group.setName("Group One");
        Topic topic = new Topic();
        topic.setId(42);
        topic.setUuid("t42");
        // The Topic carries only its id and uuid, so any title the page shows must come from the
        // topicBody answer.
        Bundle args = new Bundle();
        args.putParcelable("groupInfo", group);
        args.putParcelable("topic", topic);
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        TopicDetailFragment fragment = TopicDetailFragment.newInstance(args);
        // commitNow builds the fragment's view synchronously, so getView() is not null on the next
        // line.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        View list = fragment.getView().findViewById(R.id.rv_topic_list);
        // Polls for up to 750 × 20 ms = 15 s, idling the main looper so network callbacks posted
        // to it run. It stops early once the reply text shows; a timeout is not a failure here,
        // the later assertions catch it.
        for (int i = 0; i < 750 && !shows(list, "See you Monday"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return fragment;
    }

    @Test
    public void theTopicPageListsTheRepliesOfTheTopic() throws Exception {
        TopicDetailFragment fragment = open();
        assertTrue(shows(fragment.getView().findViewById(R.id.rv_topic_list), "See you Monday"));
        assertEquals("Exam dates", fragment.getTopic().getTitle());
        // endsWith, because the title view may put other text before the group name.
        assertTrue(((TextView) fragment.getView().findViewById(R.id.tvTitle)).getText().toString().endsWith("Group One"));
    }

    @Test
    public void theDeleteButtonOfTheBodysHeaderDeletesTheTopicOnceConfirmed() throws Exception {
        TopicDetailFragment fragment = open();
        // The body's page taps its header's delete button through the bridge's interface.
        HtmlEditorBridge.JsBridge page = (HtmlEditorBridge.JsBridge) shadowOf(fragment.webView)
                .getJavascriptInterface(HtmlEditorBridge.JS_INTERFACE_NAME);
        page.onTextPairChanged("BUTTON_DELETE", "");
        // Idling lets the confirm dialog be shown before it is fetched as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        ((CustomDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
        // The delete request is asynchronous, so the test polls until the activity is finishing.
        for (int i = 0; i < 750 && !controller.get().isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, deleted.size());
        assertTrue(deleted.get(0).contains("id=42"));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void aPhoneLinkInTheTopicsPageOpensTheDialerWithoutCalling() throws Exception {
        TopicDetailFragment fragment = open();
        // A true return means the WebView does not load the link itself; the page starts a dial
        // intent instead of a call.
        assertTrue(shadowOf(fragment.webView).getWebViewClient().shouldOverrideUrlLoading(fragment.webView, "tel:01088890002"));
        shadowOf(Looper.getMainLooper()).idle();

        Intent dial = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01088890002", dial.getDataString());
    }
}
