/*
 * Opens TopicDetailFragment on a bare FragmentActivity against a local HttpServer that serves one
 * topic and one reply, then drives the reply row's buttons and the reply box. open() registers the
 * answers, signs in an account, adds the fragment with the group and topic as arguments, and idles
 * until the reply text shows. Each test then clicks views found by find() and checks the request,
 * the started activity or the popup that follows. tearDown closes the activity, stops the server
 * and restores the static URL and account.
 */
package app.group.listener2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.account.AccountStorage;
import app.config.ApiUrls;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.group.ui.TopicReplyEditorActivity;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The topic page's reply rows answer through the page (ReplyAdapter's ReplyListener): the praise button praises
 * the reply, a tap on its text opens the editor to answer it, and its score opens the score popup.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailReplyRowTest {
    private HttpServer server;
    /**
     * Saved so tearDown can restore the shared static URL.
     */
    private final String host = ApiUrls.MOBILE_LEARN_URL;
    private ActivityController<FragmentActivity> controller;
    /**
     * Query strings of the requests to /apis/replyPraise, added on server threads while the test
     * polls.
     */
    private final List<String> praised = new CopyOnWriteArrayList<>();

    @After
    public void tearDown() {
        if (controller != null) {
            // Takes the activity down through its lifecycle before the server stops.
            controller.pause().stop().destroy();
        }
        ApiUrls.MOBILE_LEARN_URL = host;
        server.stop(0);
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    private void answer(String path, String json) {
        final byte[] body = json.getBytes(StandardCharsets.UTF_8);
        // HttpServer picks the context with the longest matching prefix, so "/" only answers paths
        // without a more specific context. Contexts may also be added after start, as the score
        // test does.
        server.createContext(path, exchange -> {
            if (path.equals("/apis/replyPraise")) {
                praised.add(exchange.getRequestURI().getQuery());
            }
            exchange.sendResponseHeaders(200, body.length);
            // Closing the response stream ends the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    /** The view of the given id in the list's row that shows the text. */
    private static View find(View list, int id, String text) {
        // The list's direct children are its rows.
        ViewGroup rows = (ViewGroup) list;
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // Returns the first row that both shows the text somewhere in its subtree and contains
            // the id; null when none does.
            if (shows(row, text) && row.findViewById(id) != null) {
                return row.findViewById(id);
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        // Substring match, so a TextView whose longer text includes the phrase also counts.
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

    private static void idle() throws InterruptedException {
        // Gives the server and background threads time, then runs whatever they posted to the main
        // looper.
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Serves a topic whose user may score replies, and shows its page until its reply is listed. */
    private View open() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        answer("/apis/topicBody", "{\"result\":1,\"data\":{\"id\":42,\"uuid\":\"t42\",\"title\":\"Exam dates\","
                + "\"rtf_content\":\"The exam is on Monday\",\"createrId\":7,\"createrName\":\"Ann\","
                + "\"userAuth\":{\"operationAuth\":{\"scoreSet\":1}}}}");
        answer("/apis/topReplies", "{\"result\":1,\"data\":{\"list\":[]}}");
        // One top-level reply (parent_id -1) with id 5, whose text every test looks for.
        answer("/apis/replyList", "{\"result\":1,\"data\":{\"pageCount\":1,\"list\":[{\"id\":5,\"parent_id\":-1,"
                + "\"content\":\"See you Monday\",\"creater_id\":8,\"creater_name\":\"Bo\"}]}}");
        answer("/apis/replyPraise", "{\"result\":1,\"msg\":\"praised\"}");
        // Catch-all for every other path the page requests.
        answer("/", "{\"result\":1,\"data\":{\"list\":[]}}");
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
        Bundle args = new Bundle();
        args.putParcelable("groupInfo", group);
        args.putParcelable("topic", topic);
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        TopicDetailFragment fragment = TopicDetailFragment.newInstance(args);
        // commitNow makes the fragment's view exist before it is read below.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        View list = fragment.getView().findViewById(R.id.rv_topic_list);
        // Up to 750 idle rounds. It returns even if the text never appears, and then find returns
        // null and the test fails on it.
        for (int i = 0; i < 750 && !shows(list, "See you Monday"); i++) {
            idle();
        }
        return list;
    }

    @Test
    public void theRowsButtonsPraiseAnswerAndScoreTheReply() throws Exception {
        View list = open();

        find(list, R.id.btnPraise, "See you Monday").performClick();
        // Waits for a server thread to record the praise request.
        for (int i = 0; i < 750 && praised.isEmpty(); i++) {
            idle();
        }
        assertEquals(1, praised.size());
        // The praise request must name the reply's id, 5.
        assertTrue(praised.get(0).contains("id=5"));

        find(list, R.id.tvReplyContent, "See you Monday").performClick();
        idle();
        // getNextStartedActivity removes the intent it returns, so each call sees only the starts
        // since the last call.
        Intent editor = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(TopicReplyEditorActivity.class.getName(), editor.getComponent().getClassName());
        // The editor gets the reply being answered inside the "args" bundle.
        TopicReply parent = editor.getBundleExtra("args").getParcelable("parentReply");
        assertEquals(5, parent.getId());

        View score = find(list, R.id.ivMark, "See you Monday");
        // The score button must show, since the served topic grants scoring.
        assertEquals(View.VISIBLE, score.getVisibility());
        score.performClick();
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
    }

    /** The score shown above the replies opens the popup that scores the topic. */
    @Test
    public void theScoreAboveTheRepliesOpensTheScorePopup() throws Exception {
        View list = open();
        // The row whose text includes this label, shown above the replies.
        View score = find(list, R.id.tvScore, "打赏");
        assertEquals(View.VISIBLE, score.getVisibility());
        score.performClick();
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
    }

    /** Once an answer to a reply is sent, the reply box opens the editor to answer the topic itself, not that reply. */
    @Test
    public void afterAnsweringAReplyTheReplyBoxAnswersTheTopic() throws Exception {
        View list = open();
        ShadowActivity screen = shadowOf(controller.get());

        find(list, R.id.tvReplyContent, "See you Monday").performClick();
        idle();
        Intent editor = screen.getNextStartedActivity();
        assertEquals(5, ((TopicReply) editor.getBundleExtra("args").getParcelable("parentReply")).getId());

        TopicReply answer = new TopicReply();
        answer.setId(6);
        answer.setContent("Thanks");
        // Feeds the editor's result back as if the user had sent answer 6 to reply 5.
        screen.receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("reply", (Parcelable) answer));
        idle();

        controller.get().findViewById(R.id.etReplyText).performClick();
        Intent next = screen.getNextStartedActivity();
        assertEquals(TopicReplyEditorActivity.class.getName(), next.getComponent().getClassName());
        // No parentReply: once the answer came back, the reply box no longer targets reply 5.
        assertNull(next.getBundleExtra("args").getParcelable("parentReply"));
    }

    /** A score whose answer sends an empty text for a range it does not set: the user is told the score failed. */
    @Test
    public void aScoreAnsweredWithoutARangeEndsWithAMessage() throws Exception {
        View list = open();
        // Registered after start; scoreRange is an empty string, the case under test.
        answer("/apis/topicReplyScoreByReply", "{\"result\":1,\"msg\":\"scored\",\"data\":{\"my_score\":8,\"scoreRange\":\"\"}}");
        find(list, R.id.ivMark, "See you Monday").performClick();
        idle();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.etScore)).setText("8");
        // Enters a score of 8 and confirms it from the popup.
        popup.findViewById(R.id.tvSure).performClick();
        String failed = "网络通信出现问题，获取数据失败，稍后再试试吧";
        // Polls until the latest toast shows the expected failure text, for at most 750 rounds.
        for (int i = 0; i < 750 && !failed.equals(ShadowToast.getTextOfLatestToast()); i++) {
            idle();
        }
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
    }
}
