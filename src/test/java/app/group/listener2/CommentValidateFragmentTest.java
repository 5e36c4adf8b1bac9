/*
 * Three Robolectric tests of `CommentValidateFragment` hosted in `CommentValidateMsgActivity`,
 * each backed by a local HTTP server that the static API base URL is pointed at. One feeds a bean
 * straight into the fragment's message list and clicks the state view of the adapter's row. One
 * searches the laid-out list for the new-follows row and clicks it. One presses the right-hand
 * button, confirms the dialog and polls until the toast shows the server's message. All three sign
 * in an account first, and `logOut` restores the URL and account state afterwards.
 */
package app.group.listener2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.account.AccountStorage;
import app.common.dialog.CustomDialog;
import app.config.ApiUrls;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ui.JoinChatMiddleActivity;
import com.elnoren.mobile.group.bean.CommentValudateBean;
import com.elnoren.mobile.group.ui.CommentValidateMsgActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * The validate messages' clear-all button asks first; its confirm clears the messages on the server
 * and says the server's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentValidateFragmentTest {
    /**
     * Read at construction, before any test replaces the global URL, so `logOut` can put it back.
     */
    private final String host = ApiUrls.MOBILE_LEARN_URL;
    private HttpServer server;
    /**
     * `volatile` because the server's handler thread writes it and the test thread reads it.
     */
    private volatile String cleared;
    /**
     * `confirmClearsAll` builds its activity without storing a controller, so for that test
     * `logOut` only stops the server and clears the account.
     */
    private ActivityController<CommentValidateMsgActivity> controller;

    @After
    public void logOut() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ApiUrls.MOBILE_LEARN_URL = host;
        if (server != null) {
            server.stop(0);
        }
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    /** A handled request's state (CommentValidateClick) opens the group it was about. */
    @Test
    public void handledStateOpensGroup() throws Exception {
        // Every request gets `{"result":0}`, so nothing is loaded from the network and the test
        // fills the list itself.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = "{\"result\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Account account = new Account();
        account.setUid("1001");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentValidateMsgActivity.class)
                .putExtra("args", new Bundle());
        controller = Robolectric.buildActivity(CommentValidateMsgActivity.class, intent).setup();
        CommentValidateMsgActivity activity = controller.get();
        // Runs work posted during setup before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        CommentValidateFragment fragment = (CommentValidateFragment) activity.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        CommentValudateBean bean = new CommentValudateBean();
        bean.setStatus(CommentValidateFragment.STATE_ACCEPTED);
        // Added directly to `validateMsgs` with no adapter notification; `getView(0, …)` below
        // relies on the adapter reading this same list.
        fragment.validateMsgs.add(bean);

        // A fresh row is built for position 0 with a throwaway parent; it is never attached to the
        // list, so only its click listeners are exercised.
        View row = fragment.adapter.getView(0, null, new FrameLayout(activity));
        row.findViewById(R.id.tv_state).performClick();

        assertEquals(JoinChatMiddleActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The validate page's list starts with the new-follows row, whose tap opens the follow page. */
    @Test
    public void newFollowsRowOpensFollowPage() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = "{\"result\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Account account = new Account();
        account.setUid("1001");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentValidateMsgActivity.class)
                .putExtra("args", new Bundle());
        controller = Robolectric.buildActivity(CommentValidateMsgActivity.class, intent).setup();
        CommentValidateMsgActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        CommentValidateFragment fragment = (CommentValidateFragment) activity.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);

        // Only children already laid out by `listView` are searched, so the row must be visible
        // right after setup; the loop stops at the first tag whose text matches.
        View header = null;
        for (int i = 0; i < fragment.listView.getChildCount() && header == null; i++) {
            TextView tag = fragment.listView.getChildAt(i).findViewById(R.id.tvTag);
            if (tag != null && "新的关注".equals(tag.getText().toString())) {
                header = fragment.listView.getChildAt(i);
            }
        }
        assertTrue("no new-follows row in the list", header != null);
        header.performClick();

        // The follow page is another `CommentValidateMsgActivity`, told apart by `FROM_KEY` in its
        // "args" bundle being `FROM_ATTACHMENT`.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentValidateMsgActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(CommentValidateFragment.FROM_ATTACHMENT,
                next.getBundleExtra("args").getInt(CommentValidateFragment.FROM_KEY));
    }

    @Test
    public void confirmClearsAll() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = "{\"result\":0}";
            // Only the clear-all call is recorded and answered with result 1; its `msg` is what
            // the toast should show.
            if (exchange.getRequestURI().getPath().endsWith("/apis/clearAll")) {
                // Query string only; a body sent with the request is not read here.
                cleared = exchange.getRequestURI().getQuery();
                body = "{\"result\":1,\"msg\":\"all cleared\"}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentValidateMsgActivity.class)
                .putExtra("args", new Bundle());
        // Built without keeping the controller, so this activity is never paused or destroyed by
        // `logOut`.
        CommentValidateMsgActivity activity = Robolectric.buildActivity(CommentValidateMsgActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The right-hand button only opens a confirm dialog; the request is sent after its OK
        // button is clicked.
        activity.findViewById(R.id.btnRight).performClick();
        ((CustomDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        // Polls up to about 15 s until the latest toast equals the server's message, pumping the
        // main looper so the response callback can post it.
        for (int i = 0; i < 750 && !"all cleared".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The message prints the recorded query, or "null" when clear-all never arrived.
        assertTrue(String.valueOf(cleared), cleared != null && cleared.contains("2,3,4"));
        assertEquals("all cleared", ShadowToast.getTextOfLatestToast());
    }
}
