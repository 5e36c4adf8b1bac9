/*
 * Drives the notice screens under Robolectric against a local HTTP server that records every
 * request and answers from a reply map keyed by path. serveAndSignIn points
 * ApiUrls.MOBILE_LEARN_URL at that server and switches to a signed-in account. Most tests then
 * open a list fragment inside FragmentContainerActivity, tap through to a search, readers or move
 * screen, and poll with waitFor until the expected URL shows up in asked or a view changes.
 * tearDown destroys every activity recorded in controllers, stops the server and restores the URL
 * and account state that other tests share.
 */
package com.elnoren.mobile.notify.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.account.AccountStorage;
import app.config.ApiUrls;
import app.notice.ui.ContactPersonListFragment;
import app.notice.ui.NoticeListFragment;
import app.notice.ui.NoticeListFragment2;
import app.notice.ui.UnreadReadersFragment;

import com.elnoren.core.FragmentContainerActivity;
import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The notice screens of this package, opened from their first-commit callers with the intents those send. */
@RunWith(RobolectricTestRunner.class)
public class NoticeScreensTest {
    /**
     * Read before serveAndSignIn overwrites the static base URL, so tearDown can put the value
     * back for later tests.
     */
    private final String host = ApiUrls.MOBILE_LEARN_URL;
    /**
     * Every activity started through open is kept here so tearDown can end its lifecycle. An
     * activity built directly must be added by hand, as the recreate test does.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * Each request the server received, as its URI, a space and its body. Server threads write it
     * while the test thread reads it, which is why it is a copy-on-write list.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();
    /**
     * Keys are request paths without the query. A path with no entry gets the fallback body built
     * in the handler.
     */
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    private HttpServer server;

    @Before
    public void serveAndSignIn() throws Exception {
        // Port 0 lets the system pick a free port on loopback; the port actually bound is read
        // back below to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The \A delimiter makes next() return the whole body as one token. An empty body has
            // no token, so hasNext is checked and an empty string is recorded instead.
            Scanner sent = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
            asked.add(exchange.getRequestURI() + " " + (sent.hasNext() ? sent.next() : ""));
            String reply = replies.get(exchange.getRequestURI().getPath());
            // Any path without a registered reply answers with result 0.
            byte[] body = (reply != null ? reply : "{\"result\":0}").getBytes(StandardCharsets.UTF_8);
            // The length sent is the byte count, which can exceed the character count because
            // UTF-8 may use several bytes per character.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // From here on, every request the screens build from this static base reaches the local
        // server.
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        // Signs in with uid 1001 and puid 2002. The draft test writes its rows under user_id 2002
        // to match this puid.
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
    }

    @After
    public void tearDown() {
        // Each controller goes through pause, stop and destroy, in that order, from the resumed
        // state that setup left it in.
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        server.stop(0);
        ApiUrls.MOBILE_LEARN_URL = host;
        // Clearing both the stored account and the in-memory one leaves the next test signed out.
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    /**
     * setup runs the activity through create, start and resume. Idling the main looper afterwards
     * runs anything the screen posted while starting.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Polls up to 500 times, 20 ms apart (about ten seconds plus idle time), idling the main
     * looper each round so that callbacks posted from network threads run. It returns quietly when
     * time runs out, leaving the caller's assertion to report the failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theSentListsSearchBarSearchesTheSentNotices() throws Exception {
        // The fragment extra names the class that FragmentContainerActivity puts on screen.
        FragmentContainerActivity list = open(FragmentContainerActivity.class, new Intent()
                .putExtra("fragment", NoticeListFragment2.class.getName()).putExtra("notice_type", 1000));
        list.findViewById(R.id.searchBar).performClick();

        // The search screen is opened with the exact intent the search bar started, so it reads
        // the same extras the list sent.
        NoticeEmitSearchActivity screen = open(NoticeEmitSearchActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent);
        screen.keywordInput.setText("exam");
        // Sends the search IME action, as the keyboard's search key would.
        screen.keywordInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Matches the keyword anywhere in the recorded URI or body.
        waitFor(() -> asked.stream().anyMatch(u -> u.contains("exam")));

        assertTrue(asked.toString(), asked.stream().anyMatch(u -> u.contains("exam")));
    }

    @Test
    public void theNoticeListsSearchBarSearchesTheNotices() throws Exception {
        FragmentContainerActivity list = open(FragmentContainerActivity.class, new Intent()
                .putExtra("fragment", NoticeListFragment.class.getName()));
        list.findViewById(R.id.searchBar).performClick();

        NoticeSearchActivity screen = open(NoticeSearchActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent);
        screen.keywordInput.setText("trip");
        screen.keywordInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> asked.stream().anyMatch(u -> u.contains("trip")));

        assertTrue(asked.toString(), asked.stream().anyMatch(u -> u.contains("trip")));
    }

    @Test
    public void eachRowOfTheTitlesFilterPopupShowsItsOwnFilter() {
        FragmentContainerActivity list = open(FragmentContainerActivity.class, new Intent()
                .putExtra("fragment", NoticeListFragment.class.getName()));
        // The container holds only this fragment, so it is at index 0.
        NoticeListFragment fragment = (NoticeListFragment) list.getSupportFragmentManager().getFragments().get(0);
        TextView title = NoticeListFragment.getTitleBarForHeader(fragment).titleView;
        int[][] rows = {{R.id.tvNotice, R.string.pcenter_contents_Notice}, {R.id.tvAll, R.string.pcenter_notes_all},
                {R.id.tvLetter, R.string.pcenter_letter}, {R.id.tvUnread, R.string.pcenter_notice_unread}};
        // The title is tapped again in each round so that the popup is open before its row is
        // clicked.
        for (int[] row : rows) {
            title.performClick();
            fragment.filterPopup.popupWindow.getContentView().findViewById(row[0]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The title must become the string paired with the row just picked; for example,
            // clicking tvUnread must show pcenter_notice_unread.
            assertEquals(list.getString(row[1]), title.getText().toString());
        }
    }

    /**
     * Id 31 and idCode c31 come back in the readers query, which the tests match character for
     * character.
     */
    private FragmentContainerActivity openReaders(boolean read) {
        NoticeInfo notice = new NoticeInfo();
        notice.setId(31);
        notice.setIdCode("c31");
        return open(FragmentContainerActivity.class, new Intent().putExtra("fragment", UnreadReadersFragment.class.getName())
                .putExtra("notice", notice).putExtra("read", read));
    }

    @Test
    public void theReadersListsUnreadButtonListsThoseWhoHaveNotReadTheNotice() throws Exception {
        FragmentContainerActivity readers = openReaders(true);
        // The list opens with read set to true, and its bt_read button is expected to start the
        // unread screen, whose request carries read=false.
        readers.findViewById(R.id.bt_read).performClick();

        NoticeUnreadActivity screen = open(NoticeUnreadActivity.class, shadowOf(readers).getNextStartedActivity());
        waitFor(() -> asked.stream().anyMatch(u -> u.contains("read=false")));

        assertEquals(screen.getString(R.string.notice_unread_list_title), ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        // The whole path and query are matched, so the parameter order id, idCode, read matters.
        assertTrue(asked.toString(), asked.stream().anyMatch(u -> u.contains("/apis/noticeReaders?id=31&idCode=c31&read=false")));
    }

    @Test
    public void theReadersSearchBarSearchesThatNoticesReaders() throws Exception {
        FragmentContainerActivity readers = openReaders(false);
        readers.findViewById(R.id.searchBar).performClick();

        NoticeReadersSearchActivity screen = open(NoticeReadersSearchActivity.class, shadowOf(readers).getNextStartedActivity());
        screen.searchEdit.setText("Li");
        // No IME action is sent here; the test expects typing alone to send the readers request.
        waitFor(() -> asked.stream().anyMatch(u -> u.contains("keyword=Li")));

        assertTrue(asked.toString(), asked.stream().anyMatch(u -> u.contains("/apis/noticeReaders?id=31&idCode=c31&read=false&keyword=Li")));
    }

    @Test
    public void aTurnedReadersSearchShowsOneListThatTheKeywordSearches() throws Exception {
        NoticeInfo notice = new NoticeInfo();
        notice.setId(89);
        notice.setIdCode("c89");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeReadersSearchActivity.class)
                .putExtra("notice", notice).putExtra("read", false);
        // Built directly rather than through open so the controller stays at hand for recreate.
        // For the same reason it is added to controllers by hand.
        ActivityController<NoticeReadersSearchActivity> controller = Robolectric.buildActivity(NoticeReadersSearchActivity.class, intent).setup();
        controllers.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys the activity and builds a new one with its saved state, as a
        // configuration change would.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        NoticeReadersSearchActivity screen = controller.get();

        // After the rebuild, flContainer must hold exactly one child, not a restored fragment plus
        // a new one.
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.flContainer)).getChildCount());
        screen.searchEdit.setText("Li");
        waitFor(() -> asked.stream().anyMatch(u -> u.contains("keyword=Li")));
        assertTrue(asked.toString(), asked.stream().anyMatch(u -> u.contains("/apis/noticeReaders?id=89&idCode=c89&read=false&keyword=Li")));
    }

    @Test
    public void movingANoticeSendsItToTheFolderPicked() throws Exception {
        // The folder list arrives as a JSON string inside data, so the folder's quotes are escaped
        // twice: once for Java and once for the outer JSON string. The times 1700000000000 exceed
        // the int range, so they parse as longs.
        String folder = "{\\\"createrPuid\\\":1,\\\"folderName\\\":\\\"Work\\\",\\\"id\\\":5,\\\"insertTime\\\":1700000000000,"
                + "\\\"noticeCount\\\":0,\\\"order\\\":0,\\\"pid\\\":0,\\\"top\\\":0,\\\"updateTime\\\":1700000000000,\\\"uuid\\\":\\\"u5\\\",\\\"xpath\\\":\\\"5\\\"}";
        // Here data is itself a JSON array encoded as a string, not a nested array.
        replies.put("/apis/noticeFolderList", "{\"result\":1,\"data\":\"[" + folder + "]\"}");
        replies.put("/apis/moveNoticeFolder", "{\"result\":1,\"data\":{\"id\":5,\"folderName\":\"Work\"}}");
        NoticeInfo notice = new NoticeInfo();
        notice.setId(41);
        // Folder 2 is the notice's current folder and is sent as the folderId extra.
        notice.setFolderId(2);
        // The intent NoticeListFragment.onMove sends (its swipe menu is heavy to reach).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoveNoticeFolderActivity.class)
                .putExtra("noticeInfo", notice).putExtra("kw", (String) null).putExtra("folderId", notice.getFolderId());
        MoveNoticeFolderActivity screen = open(MoveNoticeFolderActivity.class, intent);
        ListView folders = (ListView) screen.findViewById(R.id.lv_move_folders);
        waitFor(() -> folders.getAdapter().getCount() > 0);
        // Picks position 0, the only folder, with row id 5 matching that folder's id.
        folders.performItemClick(null, 0, 5);
        screen.findViewById(R.id.btn_move_folder).performClick();
        // The test expects the screen to finish once the move request is answered.
        waitFor(screen::isFinishing);

        // Both the notice id 41 and the picked folder 5 must appear, in this order.
        assertTrue(asked.toString(), asked.stream().anyMatch(u -> u.contains("/apis/moveNoticeFolder?noticeIds=41&folderId=5")));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void aFolderWithSmallTimesIsListedToMoveTo() throws Exception {
        // Times that fit an int are parsed as Integers.
        String folder = "{\\\"createrPuid\\\":1,\\\"folderName\\\":\\\"Work\\\",\\\"id\\\":5,\\\"insertTime\\\":0,"
                + "\\\"noticeCount\\\":0,\\\"order\\\":0,\\\"pid\\\":0,\\\"top\\\":0,\\\"updateTime\\\":0,\\\"uuid\\\":\\\"u5\\\",\\\"xpath\\\":\\\"5\\\"}";
        replies.put("/apis/noticeFolderList", "{\"result\":1,\"data\":\"[" + folder + "]\"}");
        NoticeInfo notice = new NoticeInfo();
        notice.setId(41);
        notice.setFolderId(2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoveNoticeFolderActivity.class)
                .putExtra("noticeInfo", notice).putExtra("kw", (String) null).putExtra("folderId", notice.getFolderId());
        MoveNoticeFolderActivity screen = open(MoveNoticeFolderActivity.class, intent);
        ListView folders = (ListView) screen.findViewById(R.id.lv_move_folders);
        waitFor(() -> folders.getAdapter().getCount() > 0);

        // Exactly one row must be listed: the single folder in the reply.
        assertEquals(1, folders.getAdapter().getCount());
    }

    @Test
    public void theOutsideReadersSearchBarSearchesThatNoticesOutsideReaders() throws Exception {
        // The sid s9 and noticeId 19 extras are expected back in the readers query as
        // noticeId=19&sid=s9.
        FragmentContainerActivity readers = open(FragmentContainerActivity.class, new Intent()
                .putExtra("fragment", ContactPersonListFragment.class.getName()).putExtra("sid", "s9").putExtra("noticeId", 19));
        readers.findViewById(R.id.searchBar).performClick();

        NoticeOtherReadersSearchActivity screen = open(NoticeOtherReadersSearchActivity.class,
                shadowOf(readers).getNextStartedActivity());
        screen.searchEdit.setText("Wu");
        waitFor(() -> asked.stream().anyMatch(u -> u.contains("keyword=Wu")));

        assertTrue(asked.toString(), asked.stream().anyMatch(u -> u.contains("/apis/noticeReaders?noticeId=19&sid=s9&keyword=Wu")));
    }

    @Test
    public void theDraftBoxsSearchBarFindsTheDraftsHoldingTheKeyword() throws Exception {
        // Two local drafts share the same content but only one has Sports in its title. A search
        // that also matched content would therefore list both.
        for (String title : new String[]{"Sports day", "Exam moved"}) {
            android.content.ContentValues row = new android.content.ContentValues();
            row.put("user_id", "2002");
            row.put("type", 0);
            row.put("title", title);
            row.put("json", "{\"title\":\"" + title + "\",\"content\":\"bring shoes\"}");
            notify.history.db.NoticeCacheDbHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase()
                    .insert(notify.history.db.NoticeCacheDbHelper.TABLE_LOCAL_NOTICE, null, row);
        }
        // The finally block empties the local notice table even when an assertion fails, so these
        // rows do not reach later tests through the shared helper.
        try {
            NoticeDraftListActivity drafts = open(NoticeDraftListActivity.class, new Intent(RuntimeEnvironment.getApplication(), NoticeDraftListActivity.class));
            ((app.notice.ui.NoticeDraftFragment) drafts.getSupportFragmentManager().getFragments().get(0)).searchBarView.performClick();

            NoticeDraftSearchActivity search = open(NoticeDraftSearchActivity.class, shadowOf(drafts).getNextStartedActivityForResult().intent);
            // The drafts show before a keyword is typed.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            search.keywordInput.setText("Sports");
            search.keywordInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // idleFor advances the main looper's clock one second and runs every post delayed up
            // to that time.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            ListView found = app.notice.ui.NoticeDraftFragment.getNoticeListView(search.resultFragment);
            // Header and footer rows are subtracted so that only draft rows are counted; exactly
            // one is expected.
            assertEquals(1, found.getAdapter().getCount() - found.getHeaderViewsCount() - found.getFooterViewsCount());
            // The first data row sits right after the headers, at position getHeaderViewsCount().
            assertTrue(app.notice.ui.NoticeBoxesTest.shows(found.getAdapter().getView(found.getHeaderViewsCount(), null, found), "Sports day"));
        } finally {
            notify.history.db.NoticeCacheDbHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase()
                    .delete(notify.history.db.NoticeCacheDbHelper.TABLE_LOCAL_NOTICE, null, null);
        }
    }
}
