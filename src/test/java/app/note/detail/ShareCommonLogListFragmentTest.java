/*
 * Exercises the shared log list reached through CommonLogLauncher.openShareLogList. Each test
 * signs in, lets a plain Activity call the launcher, builds ShareCommonLogListActivity from the
 * intent it started, and takes ShareCommonLogListFragment as its first fragment. The cases cover
 * scrolling back to the top, a row's long-press popup, the new-note button fetching a notebook
 * from a local HTTP server, the reload view after a failed load, and the search screen hosting its
 * own fragment without a title bar. Controllers are taken through pause, stop and destroy at the
 * end, and the After hook signs out.
 */
package app.note.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.NoteInfo;

import app.note.CommonLogLauncher;

import com.elnoren.mobile.note.ui.ShareCommonLogListActivity;
import com.elnoren.mobile.note.ui.ShareCommonLogSearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.account.AccountStorage;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import java.net.InetSocketAddress;
import java.time.Duration;

import app.config.ApiUrls;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.ui.CreateNoteActivity;
import com.sun.net.httpserver.HttpServer;

@RunWith(RobolectricTestRunner.class)
public class ShareCommonLogListFragmentTest {
    @After
    public void logOut() {
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void theBackToTopIconScrollsTheListToItsTop() throws Exception {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        // Starting through the launcher rather than a hand-made intent means the list screen gets
        // whatever extras the launcher puts on its intent.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CommonLogLauncher.openShareLogList(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ActivityController<ShareCommonLogListActivity> controller = Robolectric.buildActivity(ShareCommonLogListActivity.class, intent).setup();
        ShareCommonLogListFragment fragment = (ShareCommonLogListFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Moves the recorded smooth-scroll target away from 0 first, so the later check for 0
        // shows the icon's click scrolled back; the icon is forced visible as if the user had
        // scrolled down.
        fragment.listView.smoothScrollToPosition(5);
        fragment.backTopIcon.setVisibility(View.VISIBLE);
        fragment.backTopIcon.performClick();
        // idleFor advances the looper clock by 100 ms, so callbacks posted with a delay run too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, shadowOf(fragment.listView).getSmoothScrolledPosition());
        assertEquals(View.GONE, fragment.backTopIcon.getVisibility());
        // Ends the activity's lifecycle inside the test rather than leaving it running.
        controller.pause().stop().destroy();
    }

    @Test
    public void aRowsMorePopupClosesOnCancel() throws Exception {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CommonLogLauncher.openShareLogList(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ActivityController<ShareCommonLogListActivity> controller = Robolectric.buildActivity(ShareCommonLogListActivity.class, intent).setup();
        ShareCommonLogListFragment fragment = (ShareCommonLogListFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        shadowOf(Looper.getMainLooper()).idle();
        // One blank NoteInfo is enough for one row; the adapter is given the list and notified by
        // hand, since no load filled it.
        fragment.noteList.add(new NoteInfo());
        fragment.noteAdapter.setItems(fragment.noteList);
        fragment.noteAdapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        // Header views come before data rows in the ListView, so the first note sits at position
        // getHeaderViewsCount(); the same value is passed as both position and id.
        int row = fragment.listView.getHeaderViewsCount();
        fragment.listView.getOnItemLongClickListener().onItemLongClick(fragment.listView, fragment.listView, row, row);
        // The popup is taken from the application shadow as the latest one shown, since the
        // fragment does not expose it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tvCancel).performClick();
        assertFalse(popup.isShowing());
        controller.pause().stop().destroy();
    }

    @Test
    public void theNewNoteButtonOpensTheEditorInTheLogsNotebook() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every request to /apis/fixedNotebook gets result 1 and a notebook with cid nb7; the body
        // is written and the exchange closed by hand.
        server.createContext("/apis/fixedNotebook", exchange -> {
            byte[] body = "{\"result\":1,\"data\":{\"cid\":\"nb7\",\"name\":\"log\"}}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The static base URL is swapped for the local server and restored in finally.
        String oldUrl = ApiUrls.MOBILE_LEARN_URL;
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            Account account = new Account();
            account.setUid("1001");
            account.setPuid("2002");
            AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            CommonLogLauncher.openShareLogList(caller);
            Intent intent = shadowOf(caller).getNextStartedActivity();
            ActivityController<ShareCommonLogListActivity> controller = Robolectric.buildActivity(ShareCommonLogListActivity.class, intent).setup();
            ShareCommonLogListFragment fragment = (ShareCommonLogListFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
            shadowOf(Looper.getMainLooper()).idle();
            // The editor opens only after the notebook answer arrives, so the loop waits up to 750
            // rounds of 20 ms for a started activity.
            fragment.rightButton2.performClick();
            Intent started = null;
            for (int i = 0; i < 750 && started == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                started = shadowOf(controller.get()).getNextStartedActivity();
            }
            assertEquals(CreateNoteActivity.class.getName(), started.getComponent().getClassName());
            // The NoteBook extra must carry the cid the server sent, which shows the editor was
            // opened with the fetched notebook.
            assertEquals("nb7", ((NoteBook) started.getParcelableExtra("noteBook")).getCid());
            controller.pause().stop().destroy();
        } finally {
            ApiUrls.MOBILE_LEARN_URL = oldUrl;
            server.stop(0);
        }
    }

    @Test
    public void theLogListThatCannotLoadOffersAReload() throws Exception {
        // A guest loads nothing; the load and its failure run for a signed-in account.
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CommonLogLauncher.openShareLogList(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ShareCommonLogListActivity activity = Robolectric.buildActivity(ShareCommonLogListActivity.class, intent).setup().get();
        ShareCommonLogListFragment fragment = (ShareCommonLogListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // idleFor(100 ms) moves looper time on as well, so delayed callbacks from the load also
        // run; the 20 ms sleep gives other threads time to finish.
        for (int i = 0; i < 750 && fragment.reloadView.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.VISIBLE, fragment.reloadView.getVisibility());
        // After the failure the loading view must be gone, the list empty and the screen still
        // open.
        assertEquals(View.GONE, fragment.loadingView.getVisibility());
        assertEquals(0, fragment.noteList.size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theSearchScreenShowsTheListUnderItsOwnBoxOnly() throws Exception {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CommonLogLauncher.openShareLogList(caller);
        ActivityController<ShareCommonLogListActivity> controller = Robolectric.buildActivity(ShareCommonLogListActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        ShareCommonLogListFragment list = (ShareCommonLogListFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The search bar starts ShareCommonLogSearchActivity; the intent it started is used to
        // build that screen, which holds its own ShareCommonLogListFragment in a field.
        list.searchBar.performClick();
        ActivityController<ShareCommonLogSearchActivity> search = Robolectric.buildActivity(ShareCommonLogSearchActivity.class, shadowOf(controller.get()).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ShareCommonLogListFragment fragment = search.get().fragment;
        // The list screen keeps its title bar while the search screen's fragment hides its own and
        // adds no header view, so the search box is the only bar shown.
        assertEquals(View.VISIBLE, list.titleBar.getVisibility());
        assertEquals(View.GONE, fragment.titleBar.getVisibility());
        assertFalse(fragment.hasHeaderView);
        // The search screen is destroyed before the list screen that started it.
        search.pause().stop().destroy();
        controller.pause().stop().destroy();
    }
}
