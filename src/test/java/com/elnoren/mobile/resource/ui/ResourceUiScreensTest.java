/*
 * Opens several resource screens the way their callers do: each test calls a caller's launch
 * method from a bare or container activity, takes the intent it started and builds the target
 * screen from it. A local HTTP server at the root records every request as its URI plus body and
 * answers from a per-path reply map, falling back to a result-0 body. serveAndSignIn points the
 * API base URL at that server and signs in a fixed account before each test. The open helper
 * tracks every controller for tearDown, and waitFor polls the main looper until a condition holds
 * or about ten seconds pass. Tests then check recorded requests, shown text or results passed
 * back.
 */
package com.elnoren.mobile.resource.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.account.AccountStorage;
import app.attachment.ui.AttachmentViewFactory;
import app.config.ApiUrls;
import app.resource.folder.SubjectListFragment;
import app.resource.folder.SubjectLauncher;

import com.elnoren.mobile.R;
import com.elnoren.mobile.app.SwipeBackFragmentContainerActivity;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.AttachmentView;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.sun.net.httpserver.HttpServer;

import ui.popup.GsonHelper;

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

/** The resource screens of this package (resource.ui), opened from their first-commit callers with the intents those send. */
@RunWith(RobolectricTestRunner.class)
public class ResourceUiScreensTest {
    /**
     * Read at construction, before serveAndSignIn changes the static URL, so tearDown can restore
     * it.
     */
    private final String host = ApiUrls.MOBILE_LEARN_URL;
    /**
     * Every activity opened through open, destroyed in opening order in tearDown.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private final List<String> asked = new CopyOnWriteArrayList<>();
    /**
     * Keyed by request path without the query; tests fill it before opening the screen that will
     * send the request.
     */
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    private HttpServer server;

    @Before
    public void serveAndSignIn() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The \A delimiter makes the whole body a single token; an empty body has no token, so
            // hasNext is checked first.
            Scanner sent = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
            // URI and body are joined with a space so one contains check can match query
            // parameters and form fields alike; an empty body leaves only the trailing space.
            asked.add(exchange.getRequestURI() + " " + (sent.hasNext() ? sent.next() : ""));
            String reply = replies.get(exchange.getRequestURI().getPath());
            // Paths with no entry in replies get {"result":0}.
            byte[] body = (reply != null ? reply : "{\"result\":0}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            // close ends the exchange once the body is written, since the stream is not closed by
            // a try-with-resources here.
            exchange.close();
        });
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        server.stop(0);
        ApiUrls.MOBILE_LEARN_URL = host;
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    /**
     * setup() creates, starts and resumes the activity; idling afterwards runs anything posted to
     * the main looper during startup before the activity is returned.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Up to 500 passes of 20 ms, about 10 seconds; it returns quietly on timeout, leaving the
     * asserts that follow to report the failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aFoldersMakeSubjectOpensTheSubjectCreatorWhichSendsTheNewSubject() throws Exception {
        FolderInfo folder = new FolderInfo();
        folder.setCfid(12);
        folder.setFolderName("Poems");
        Activity caller = open(Activity.class, new Intent());
        // A plain Activity serves as the caller, giving the launcher a context to start the
        // subject screen from.
        app.resource.folder.SubjectLauncher.launchFromFolder(caller, folder);

        // The subject screen is built from the started intent, so the folder it carries arrives as
        // the launcher sent it.
        CreateSubjectActivity screen = open(CreateSubjectActivity.class, shadowOf(caller).getNextStartedActivity());
        // The folder's name becomes the prefilled title.
        assertEquals("Poems", ((TextView) screen.findViewById(R.id.et_title)).getText().toString());
        screen.findViewById(R.id.btn_create).performClick();
        // Waits for any request that mentions the title, whether in the query or the body.
        waitFor(() -> asked.stream().anyMatch(u -> u.contains("Poems")));
        // The screen closes 300 ms after sending.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));

        // The subject request must carry the title as key and the folder's id 12 as cfid.
        assertTrue(asked.toString(), asked.stream().anyMatch(u -> u.contains("/apis/selfSubject") && u.contains("key=Poems") && u.contains("cfid=12")));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anotherUsersSubjectSearchAsksForThatUsersSubjectsWithTheTypedWord() throws Exception {
        Activity caller = open(Activity.class, new Intent());
        // The ids given here come back in the search request as hisUid=303 and userPuid=3003.
        SubjectListFragment.start(caller, "303", "3003", "His", 2);
        SwipeBackFragmentContainerActivity subjects = open(SwipeBackFragmentContainerActivity.class,
                shadowOf(caller).getNextStartedActivity());
        // The search bar starts the search screen for a result, so its intent is read from
        // getNextStartedActivityForResult.
        subjects.findViewById(R.id.searchBar).performClick();

        MyAndOtherSubjectSearchActivity screen = open(MyAndOtherSubjectSearchActivity.class,
                shadowOf(subjects).getNextStartedActivityForResult().intent);
        ((TextView) screen.findViewById(R.id.et_search_keyword)).setText("poem");
        screen.findViewById(R.id.btn_search).performClick();
        // Waits until the typed word has been sent.
        waitFor(() -> asked.stream().anyMatch(u -> u.contains("searchKw=poem")));

        assertTrue(asked.toString(), asked.stream().anyMatch(u -> u.contains("/apis/hisSpecialListWithKeyword")
                && u.contains("userPuid=3003&hisUid=303") && u.contains("searchKw=poem")));
    }

    @Test
    public void anotherUsersEmptySubjectListShowsTheirNameWithAPercentSign() throws Exception {
        // An empty list for this path is what makes the subject list show its no-data text.
        replies.put("/apis/hisSpecialList", "{\"result\":1,\"data\":{\"list\":[],\"page\":1,\"pageCount\":1}}");
        Activity caller = open(Activity.class, new Intent());
        // The name contains a percent sign; the expected text is this name followed, unchanged, by
        // the tip string.
        SubjectListFragment.start(caller, "303", "3003", "100%学霸", 2);
        SwipeBackFragmentContainerActivity subjects = open(SwipeBackFragmentContainerActivity.class,
                shadowOf(caller).getNextStartedActivity());
        TextView noData = (TextView) subjects.findViewById(R.id.tvNoData);
        // The no-data view turns visible once the empty reply has been handled.
        waitFor(() -> noData.getVisibility() == View.VISIBLE);

        assertEquals("100%学霸" + subjects.getString(R.string.his_subject_nodata_tip), noData.getText().toString());
    }

    @Test
    public void aSubjectFolderAttachmentOpensThatFolderToPickFrom() throws Exception {
        // One channel entry in the folder reply gives the single row checked below.
        replies.put("/apis/shareFolder", "{\"result\":1,\"channelList\":[{\"cataid\":\"100000008\",\"key\":\"k1\",\"content\":{\"dataName\":\"Notes\"}}]}");
        Activity page = open(Activity.class, new Intent());
        // The nested content is a JSON string inside the JSON; its cfid of 42 and its folder name
        // are what the folder screen must use.
        Attachment attachment = GsonHelper.getGson().fromJson("{\"attachmentType\":37,\"att_createSpecialResFile\":"
                + "{\"content\":\"{\\\"cfid\\\":42,\\\"folderName\\\":\\\"Tang poems\\\",\\\"shareType\\\":1}\"}}", Attachment.class);
        // The factory picks the card view for this attachment; setAttachment and bind then fill it
        // before the click.
        AttachmentView card = AttachmentViewFactory.createView(page, attachment);
        card.setAttachment(attachment);
        card.bind();
        card.performClick();

        BuildSubjectFolderActivity screen = open(BuildSubjectFolderActivity.class, shadowOf(page).getNextStartedActivity());
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rvResource);
        waitFor(() -> list.getAdapter().getItemCount() > 0);

        assertEquals("Tang poems", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        // The URI starts with its path, so startsWith also requires folderId=42 to be the first
        // query parameter.
        assertTrue(asked.toString(), asked.stream().anyMatch(u -> u.startsWith("/apis/shareFolder?folderId=42")));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void theSystemAppsListRenamesATappedEntry() throws Exception {
        com.elnoren.mobile.resource.Resource bookmarks = new com.elnoren.mobile.resource.Resource();
        // The owner is the signed-in account's uid, so the loader lists the entry for the current
        // user.
        bookmarks.setOwner(AccountManager.getInstance().getCurrentAccount().getUid());
        bookmarks.setCataid("100000009");
        bookmarks.setKey("bookmark");
        bookmarks.setCfid(-1);
        bookmarks.setContent("{\"name\":\"书签\"}");
        app.resource.cache.db.MyAndFriendsDataLoader.getInstance(RuntimeEnvironment.getApplication()).saveResource(bookmarks);
        // OpenSystemAppOperation's intent (the resource page's list menu is heavy to build).
        SystemAppActivity apps = open(SystemAppActivity.class, new Intent(RuntimeEnvironment.getApplication(), SystemAppActivity.class));
        android.widget.ListView list = (android.widget.ListView) apps.findViewById(R.id.listView);
        // The list's first item is the stored name string itself.
        assertEquals("书签", list.getAdapter().getItem(0));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        // The edit screen is started for a result; its intent is kept so the result can be
        // delivered back against it.
        org.robolectric.shadows.ShadowActivity.IntentForResult edit = shadowOf(apps).getNextStartedActivityForResult();
        SystemAppEditActivity editor = open(SystemAppEditActivity.class, edit.intent);
        android.widget.EditText name = (android.widget.EditText) editor.findViewById(R.id.et_app_name);
        assertEquals("书签", name.getText().toString());
        name.setText("收藏夹");
        // btnRight saves, leaving a result code and result intent on the editor.
        editor.findViewById(R.id.btnRight).performClick();
        // The two activities were built separately, so the editor's result is handed to the list
        // screen by hand.
        shadowOf(apps).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // Once the result is handled, the list shows the new name at the same position.
        assertEquals("收藏夹", list.getAdapter().getItem(0));
    }
}
