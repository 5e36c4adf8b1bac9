/*
 * Checks the reply list screens hosted in FragmentContainerActivity for a signed-in account. A
 * load that fails shows a retry view, a failed next page is asked for again with the same page
 * index, and a notice-type reply sends a tap on its source to the notices screen. Each test signs
 * in through AccountManager.switchAccount before building the activity, and the After hook signs
 * out so later tests start as guests. Waiting is done by sleeping and idling the main looper until
 * a visible sign of completion appears.
 */
package app.note.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.elnoren.core.FragmentContainerActivity;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.ReplyMe;
import com.elnoren.mobile.group.ui.ViewTopicListFooter;
import com.elnoren.mobile.notify.ui.NoticeListActivity;
import com.google.gson.Gson;
import app.account.AccountStorage;
import app.config.ApiUrls;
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

@RunWith(RobolectricTestRunner.class)
public class ReplyMeFragmentTest {
    @After
    public void logOut() {
        AccountStorage.clear(AccountManager.getInstance().application);
        // The stored account and the in-memory currentAccount are reset separately, so both lines
        // are needed.
        AccountManager.getInstance().currentAccount = null;
    }

    /**
     * Polls up to 750 rounds of 20 ms, about 15 s, until reloadView shows, then asserts it does,
     * so a load that never fails ends in a failed assertion instead of a hang.
     */
    private static void waitForReload(ReplyMeFragment fragment) throws Exception {
        for (int i = 0; i < 750 && fragment.reloadView.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, fragment.reloadView.getVisibility());
    }

    @Test
    public void myRepliesThatCannotLoadOfferARetryThatLoadsAgain() throws Exception {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        Intent intent = new Intent().putExtra("fragment", ReplyMeFragment.class.getName());
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        ReplyMeFragment fragment = (ReplyMeFragment) activity.getSupportFragmentManager().getFragments().get(0);
        waitForReload(fragment);
        // replies may still be null when no page arrived, so a null list counts as zero rows.
        assertEquals(0, fragment.replies == null ? 0 : fragment.replies.size());

        // The retry tap must hide reloadView at once; the second load then has to fail again and
        // bring the view back without the activity finishing.
        fragment.reloadView.performClick();
        assertEquals(View.GONE, fragment.reloadView.getVisibility());
        waitForReload(fragment);
        assertFalse(activity.isFinishing());
    }

    /** A next page that fails to load is asked for again by the footer, not skipped for the page after it. */
    @Test
    public void aNextPageThatFailsIsAskedForAgain() throws Exception {
        // A CopyOnWriteArrayList because the server handler adds queries on its own thread while
        // the test thread reads the size and the entries.
        final List<String> asked = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, which is read back through getAddress to build
        // the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apis/myReplys", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            asked.add(query);
            String json = "{\"result\":0,\"errorMsg\":\"busy\"}";
            // Only the page 1 request gets a result-1 body with pageCount 3 and one row; every
            // other page gets result 0, so page 2 fails each time. The trailing & keeps
            // pageIndex=10 or 12 from matching.
            if (query.contains("pageIndex=1&")) {
                json = "{\"result\":1,\"data\":{\"page\":1,\"pageCount\":3,\"list\":[{\"id\":\"r1\"}]}}";
            }
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // MOBILE_LEARN_URL is a static field, so the old value is saved and put back in finally,
        // keeping other tests off this server.
        String host = ApiUrls.MOBILE_LEARN_URL;
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            Account account = new Account();
            account.setUid("1001");
            account.setPuid("2002");
            AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
            Intent intent = new Intent().putExtra("fragment", ReplyMeFragment.class.getName());
            FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
            ReplyMeFragment fragment = (ReplyMeFragment) activity.getSupportFragmentManager().getFragments().get(0);
            waitForAnswers(fragment, asked, 1);
            assertEquals(1, fragment.replies.size());

            ReplyMeFragment.getFooterView(fragment).performClick();
            waitForAnswers(fragment, asked, 2);
            // The first footer tap asks for page 2 and fails; the query is passed as the assertion
            // message so a mismatch shows what was sent.
            assertTrue(asked.get(1), asked.get(1).contains("pageIndex=2&"));

            ReplyMeFragment.getFooterView(fragment).performClick();
            waitForAnswers(fragment, asked, 3);
            // The second tap must ask pageIndex=2 again, not 3, which shows the failed page did
            // not move the page counter on.
            assertTrue(asked.get(2), asked.get(2).contains("pageIndex=2&"));
        } finally {
            ApiUrls.MOBILE_LEARN_URL = host;
            server.stop(0);
        }
    }

    /** Waits until the server was asked the count of times and the footer offers the next page again. */
    private static void waitForAnswers(ReplyMeFragment fragment, List<String> asked, int count) throws Exception {
        ViewTopicListFooter footer = ReplyMeFragment.getFooterView(fragment);
        // Both conditions are needed: the count shows the server saw the call, and canLoadMore
        // shows the footer will accept the next click.
        for (int i = 0; i < 750 && (asked.size() < count || !footer.canLoadMore()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // An exact match, so an extra unexpected request fails the test as well as a missing one.
        assertEquals(count, asked.size());
    }

    @Test
    public void tappingTheSourceOfANoticeReplyOpensTheNotices() throws Exception {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        // This test uses app.group.reply.ReplyMeFragment, a different class from the
        // ReplyMeFragment in this package, so it is named in full.
        Intent intent = new Intent().putExtra("fragment", app.group.reply.ReplyMeFragment.class.getName());
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        app.group.reply.ReplyMeFragment fragment =
                (app.group.reply.ReplyMeFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // A reply with replyType 3 and a notice field is parsed with Gson and put straight into
        // replyMes, so no network load is needed to get the row.
        fragment.replyMes.add(new Gson().fromJson("{\"replyType\":3,\"notice\":\"n\"}", ReplyMe.class));
        fragment.adapter.notifyDataSetChanged();

        // Asks the adapter for row 0 directly with no convertView, so the source view's click
        // listener can be reached without laying out the list.
        View row = fragment.adapter.getView(0, null, fragment.listView);
        row.findViewById(R.id.tvReplyMeFrom).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(NoticeListActivity.class.getName(), next.getComponent().getClassName());
    }
}
