/*
 * Tests the reply editor for notices under Robolectric. openEditor signs in a test account, builds
 * the intent that carries a notice and an optional parent reply, and starts
 * NoticeReplyEditorActivity with the main looper drained. One test points ApiUrls.MOBILE_LEARN_URL
 * at a local JDK HTTP server that answers /apis/addReply. It then checks that sending finishes the
 * editor with the server's reply id. The other test checks the hint, the counter and the send
 * button while answering a reply. logOut runs after each test and undoes the static URL change,
 * the server and the signed-in account.
 */
package app.notice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;

import android.app.Activity;

import app.account.AccountStorage;
import app.config.ApiUrls;

import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.ui.NoticeReplyEditorActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Answering a reply of a notice opens the reply editor for it; typing makes the send button live.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplyNoticeFragmentTest {
    /**
     * Read when JUnit builds the test instance, before a test changes the static field, so logOut
     * can put back the real base URL.
     */
    private final String host = ApiUrls.MOBILE_LEARN_URL;
    /**
     * Stays null in the test that needs no server, which is why logOut checks it.
     */
    private HttpServer server;

    @After
    public void logOut() {
        ApiUrls.MOBILE_LEARN_URL = host;
        if (server != null) {
            // A delay of 0 closes the server at once, without waiting for open exchanges.
            server.stop(0);
        }
        // AccountManager is reached through getInstance() in every test, so the account switched
        // in by openEditor would otherwise still be current in the next test.
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    /**
     * A null parentReply opens the editor for a reply to the notice itself, and the "parentReply"
     * extra is then left out. A non-null reply opens it for answering that reply.
     */
    private static NoticeReplyEditorActivity openEditor(TopicReply parentReply) {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        account.setIsCertify(1);
        // Signed in before the activity is built, so the account is current when setup() runs the
        // activity's lifecycle.
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        NoticeInfo notice = new NoticeInfo();
        notice.setId(7);
        notice.setTitle("Sports day");
        // The intent NoticeDetailFragment.prepareReplyEditor sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeReplyEditorActivity.class);
        intent.putExtra("notice", notice);
        intent.putExtra("type", 0);
        if (parentReply != null) {
            // The cast makes Java pick the Parcelable overload of putExtra.
            intent.putExtra("parentReply", (Parcelable) parentReply);
        }
        NoticeReplyEditorActivity activity = Robolectric.buildActivity(NoticeReplyEditorActivity.class, intent).setup().get();
        // Runs tasks the activity posted while starting, so the fragment's views are filled before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aSentReplyGoesBackToTheNotice() throws Exception {
        // Port 0 lets the system choose a free port, which is read back when the base URL is
        // built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apis/addReply", exchange -> {
            // A canned success answer with replyId 55, the id the returned reply is expected to
            // carry.
            byte[] body = "{\"result\":1,\"data\":{\"replyId\":55,\"floor\":\"3\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        NoticeReplyEditorActivity activity = openEditor(null);
        ReplyNoticeFragment fragment = activity.replyFragment;
        // With no parent reply, the hint is the text for replying to the main post.
        assertEquals("回复笔记主帖", fragment.replyEdit.getHint().toString());

        // The user taps into the input and types.
        fragment.replyEdit.requestFocus();
        // The shadow is told which view has focus, so the activity reports the input as focused.
        shadowOf(activity).setCurrentFocus(fragment.replyEdit);
        fragment.replyEdit.setText("See you there");
        fragment.sendButton.performClick();
        // The send request runs off the main thread, so each pass sleeps for 20 ms and then runs
        // whatever it posted. The loop gives up after 750 passes, about 15 s, or stops once a
        // result intent is set.
        for (int i = 0; i < 750 && shadowOf(activity).getResultIntent() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The "reply" extra carries the id from the server's answer and the text that was typed.
        TopicReply sent = shadowOf(activity).getResultIntent().getParcelableExtra("reply");
        assertEquals(55L, sent.getId());
        assertEquals("See you there", sent.getContent());
    }

    @Test
    public void answeringAReplyOpensTheEditorForIt() {
        TopicReply reply = new TopicReply();
        reply.setId(3);
        // The creator's name is what the editor puts into its hint.
        reply.setCreater_name("Li Lei");
        NoticeReplyEditorActivity activity = openEditor(reply);

        ReplyNoticeFragment fragment = activity.replyFragment;
        assertEquals(View.VISIBLE, fragment.replyEdit.getVisibility());
        assertEquals("回复 Li Lei", fragment.replyEdit.getHint().toString());
        assertEquals("0/3", fragment.selCountTipText.getText().toString());
        // The send button stays unclickable while the input is empty.
        assertFalse(fragment.sendButton.isClickable());

        fragment.replyEdit.setText("See you there");
        // Lets any work the text change posted run before the button is checked again.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.sendButton.isClickable());
    }
}
