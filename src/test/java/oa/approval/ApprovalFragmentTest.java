/*
 * Opens ApprovalFragment in its container activity while a local HTTP server answers the reminder
 * list request. The test waits for the list to load, then checks the title and the first row's
 * title, unread mark and summary. ApiUrls.SUPPORT_URL is pointed at the server and an account is
 * switched in, and close puts both back after each test.
 */
package oa.approval;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.account.AccountStorage;
import com.elnoren.study.account.AccountManager;
import app.activity.FragmentLauncher;
import com.elnoren.mobile.app.SwipeBackFragmentContainerActivity;
import app.config.ApiUrls;
import com.elnoren.mobile.R;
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
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ApprovalFragmentTest {
    /**
     * Holds the configured support URL so close can restore the static field that the test
     * overwrites.
     */
    private final String host = ApiUrls.SUPPORT_URL;
    private HttpServer server;
    private ActivityController<SwipeBackFragmentContainerActivity> controller;

    /**
     * Runs after each test: the activity is torn down first, then the static URL, the server and
     * the stored account are reset, so later tests start without a signed-in user.
     */
    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ApiUrls.SUPPORT_URL = host;
        server.stop(0);
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void theApprovalAssistantListsTheReminders() throws Exception {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        account.setFid("100");
        // An account with uid, puid and fid is switched in before the fragment starts.
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/approve/remind/list", exchange -> {
            // summaryTips is itself a JSON array sent as a string, so it is escaped twice inside
            // the body; readStatus false marks the item unread.
            byte[] body = ("{\"success\":true,\"data\":{\"resultList\":[{\"aprvId\":\"Leave request\",\"readStatus\":false,"
                    + "\"summaryTips\":\"[{\\\"title\\\":\\\"Days\\\",\\\"content\\\":\\\"2\\\"}]\"}]}}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Set before the activity is built, so the fragment's request goes to the local server.
        ApiUrls.SUPPORT_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";

        // The intent that the chat list's approval row sends (ConversationFragment.openApproval).
        Intent intent = FragmentLauncher.buildIntent(RuntimeEnvironment.getApplication(), ApprovalFragment.class, null, true);
        // setup takes the activity through create, start and resume, which attaches the fragment
        // named in the intent.
        controller = Robolectric.buildActivity(SwipeBackFragmentContainerActivity.class, intent).setup();
        ApprovalFragment fragment = (ApprovalFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        // Polls up to 750 times at 20 ms, about 15 seconds in all, and idles the main looper each
        // round so that work posted to it runs.
        for (int i = 0; i < 750 && fragment.approvals.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(fragment.getString(R.string.message_approval_assistant), fragment.titleView.getText().toString());
        // The adapter builds a new row for position 0 because no recycled view is passed.
        View row = fragment.adapter.getView(0, null, fragment.listView);
        assertEquals("Leave request", ((TextView) row.findViewById(R.id.tv_approval_title)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.v_approval_unread).getVisibility());
        // The approval's summary lines, parsed from the text the list answer carries.
        assertEquals("Days: 2", ((TextView) row.findViewById(R.id.tv_approval_summary)).getText().toString());
    }
}
