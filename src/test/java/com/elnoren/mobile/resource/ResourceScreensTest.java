/*
 * Opens the resource screens under Robolectric from the intents, menus and actions their callers
 * use, and checks which screen follows and what it sends. @Before starts one catch-all HttpServer,
 * points both static base URLs at it and signs in uid 1001 / puid 2002. The server records every
 * request in asked and answers from replies, keyed by path. Tests open activities through open(),
 * which registers each controller for tearDown. They wait on background work with waitFor and read
 * popup menus from Robolectric's latest popup window. Some tests leave rows in the stores and
 * ResourceManager's current resource, so tests clear those themselves.
 */
package com.elnoren.mobile.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.account.AccountStorage;
import app.common.BaseUrls;
import app.config.ApiUrls;
import app.jsbridge.handler.SpecialEditAction;
import app.resource.cache.db.ResourceDatabase;
import app.resource.folder.ResourceEditFragment;
import app.resource.folder.ResourceSortFragment;
import app.resource.folder.SubDataActions;
import app.resource.ui.FolderHelper;
import app.resource.ui.ResourceUtils2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.app.SwipeBackFragmentContainerActivity;
import com.elnoren.mobile.group.ui.ContainerFragmentActivity;
import com.elnoren.mobile.main.ui.FolderShelfParentActivity;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.CreateFolderActivity;
import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.scan.ScanActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.mobeta.android.dslv.DragSortListView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The resource screens of this package, opened from their first-commit callers with the intents those send. */
@RunWith(RobolectricTestRunner.class)
public class ResourceScreensTest {
    private final String host = ApiUrls.MOBILE_LEARN_URL;
    private final String moocHost = BaseUrls.MOOC_API_URL;
    /**
     * Every controller from open() is destroyed in tearDown, so activities opened mid-test never
     * outlive the test.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * Each entry is the request URI, a space, then the body (empty when none). It must be safe to
     * share because the server thread appends while tests read.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();
    /**
     * Keyed by path without the query, so a canned reply matches whatever parameters the screen
     * adds.
     */
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    private HttpServer server;

    @Before
    public void serveAndSignIn() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One context at "/" catches every path, so requests the test does not expect are still
        // recorded and answered.
        server.createContext("/", exchange -> {
            Scanner sent = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
            // hasNext guards bodiless requests, which would otherwise make next() throw inside the
            // handler.
            asked.add(exchange.getRequestURI() + " " + (sent.hasNext() ? sent.next() : ""));
            String reply = replies.get(exchange.getRequestURI().getPath());
            // Paths with no canned reply get {"result":0}.
            byte[] body = (reply != null ? reply : "{\"result\":0}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Both hosts point at the same local server, so requests to either one are recorded in
        // asked.
        BaseUrls.MOOC_API_URL = ApiUrls.MOBILE_LEARN_URL;
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        // These ids reappear in the asserted query strings, for example uid=1001&puid=2002 in the
        // folder-creation request.
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
    }

    @After
    public void tearDown() {
        // Destroyed in the order they were opened.
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        server.stop(0);
        ApiUrls.MOBILE_LEARN_URL = host;
        BaseUrls.MOOC_API_URL = moocHost;
        // Clears the account switchAccount stored as well as the in-memory one, so a later test
        // does not start signed in.
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs the activity through create, start and resume. The idle below then runs
        // whatever those posted to the main looper.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Polls for up to 500 × 20 ms, about 10 s, and returns silently on timeout, so every caller
     * follows with its own assertion.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static int rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // ListView wraps its adapter when headers or footers are added, so the wrapped count is
        // read instead. For example, one header and one chapter give getCount 2 but rows 1.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount() : adapter.getCount();
    }

    @Test
    public void anAppOpenedWithoutAPageToHoldItOpensInTheWebViewer() {
        // A bare Activity serves only as a caller whose started intents the shadow records.
        Activity caller = open(Activity.class, new Intent());
        AppInfo app = new AppInfo();
        app.setAppId("a7");
        app.setAvailable(1);
        app.setName("Timetable");
        app.setUrl("http://127.0.0.1/timetable");
        Resource resource = new Resource();
        resource.setCataid(ResourceUtils2.CATA_APP);
        resource.setContents(app);

        // The call gets null as its second argument. The test only checks the intent that was
        // started, so nothing is fetched from the app URL.
        new FolderHelper().openResource(caller, null, resource);

        Intent sent = shadowOf(caller).getNextStartedActivity();
        assertEquals(WebAppViewerActivity.class.getName(), sent.getComponent().getClassName());
    }

    @Test
    public void thePagesSpecialEditCommandOpensThatSubjectWithItsChapters() throws Exception {
        // Canned chapter list with one chapter, which should give one list row.
        replies.put("/apis/zhexuezjInfo", "{\"result\":1,\"data\":{\"chapters\":[{\"id\":1,\"name\":\"Unit A\"}]}}");
        Activity caller = open(Activity.class, new Intent());
        // specialId s8 from this JSON is expected in the chapter request as p1=s8, and
        // specialTitle becomes the screen title.
        new SpecialEditAction(caller, null).execute("{\"specialTitle\":\"Tang poems\",\"specialId\":\"s8\"}");

        // The started intent is opened as-is, so the screen receives exactly the extras the action
        // put in.
        SubjectActivity screen = open(SubjectActivity.class, shadowOf(caller).getNextStartedActivity());
        ListView chapters = (ListView) screen.findViewById(R.id.listView);
        waitFor(() -> rows(chapters) > 0);

        assertEquals("Tang poems", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(asked.toString(), asked.stream().anyMatch(u -> u.contains("/apis/zhexuezjInfo?p1=s8")));
        assertEquals(1, rows(chapters));
    }

    @Test
    public void theSubjectsNewUnitItemAddsTheUnitToThatSubject() throws Exception {
        // The courseId c3 in this reply is expected to come back in the add-unit request body.
        replies.put("/apis/zhexuezjInfo", "{\"result\":1,\"data\":{\"courseId\":\"c3\",\"chapters\":[{\"id\":1,\"name\":\"Unit A\"}]}}");
        replies.put("/phone/data/addztchapter", "{\"result\":1}");
        SubjectActivity subject = open(SubjectActivity.class, new Intent(RuntimeEnvironment.getApplication(), SubjectActivity.class)
                .putExtra("title", "Tang poems").putExtra("id", "s8"));
        ListView chapters = (ListView) subject.findViewById(R.id.listView);
        waitFor(() -> rows(chapters) > 0);
        // btnRight shows a popup, read back from the application shadow's latest popup window.
        subject.findViewById(R.id.btnRight).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lvMenu);
        // Row 0 of that popup is the new-unit item.
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);

        Intent sent = shadowOf(subject).getNextStartedActivity();
        AddSubjectUnitActivity screen = open(AddSubjectUnitActivity.class, sent);
        ((EditText) screen.findViewById(R.id.et_name)).setText("Unit B");
        screen.findViewById(R.id.btnRight).performClick();
        // The unit screen finishes after the canned {"result":1} arrives.
        waitFor(screen::isFinishing);

        assertTrue(screen.isFinishing());
        // The trailing space in the prefix means the parameters are matched in the body part of
        // the entry. "Unit B" appears form-encoded as Unit+B.
        assertTrue(asked.toString(), asked.stream().anyMatch(u -> u.startsWith("/phone/data/addztchapter ")
                && u.contains("courseId=c3") && u.contains("specialId=s8") && u.contains("name=Unit+B")));
    }

    @Test
    public void theSubjectListsCreateFolderMenuCreatesAFolderInTheShownFolder() throws Exception {
        // The folder's content is a JSON string inside the JSON reply, hence the escaped quotes.
        // Its key f9 is looked for in ChannelDao at the end.
        replies.put("/apis/createSubjectFolder", "{\"result\":1,\"infor\":{\"cataid\":\"100000017\",\"key\":\"f9\",\"cfid\":-1,"
                + "\"content\":\"{\\\"cfid\\\":9,\\\"folderName\\\":\\\"第二单元\\\"}\"}}");
        // The finally block resets ResourceManager's current resource even when an assertion
        // fails, because the singleton would otherwise hand the folder to later tests.
        try {
            // SearchResultFragment.openFolder's way to the subject list.
            com.elnoren.mobile.app.SwipeBackFragmentContainerActivity subjects = open(com.elnoren.mobile.app.SwipeBackFragmentContainerActivity.class,
                    new Intent().putExtra("fragment", app.resource.ui.SubjectListFragment.class.getName()));
            app.resource.ui.SubjectListFragment list = (app.resource.ui.SubjectListFragment) subjects.getSupportFragmentManager().getFragments().get(0);
            // The list sets the current resource once it has loaded, and only then is the menu
            // built for it.
            waitFor(() -> app.resource.ui.ResourceManager.getInstance().getCurrentResource() != null);
            list.getView().findViewById(R.id.btnRight2).performClick();
            ListView menu = app.resource.ui.SubjectListFragment.getPopupMenu(list).listView;
            String create = subjects.getString(R.string.create_folder);
            // Menu rows are found by their label rather than by position, and every row with that
            // label is clicked.
            for (int i = 0; i < menu.getAdapter().getCount(); i++) {
                if (create.equals(menu.getAdapter().getItem(i))) {
                    menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
                }
            }

            // Started for a result, so the intent comes from the for-result queue, not
            // getNextStartedActivity.
            SubjectFolderCreatorActivity creator = open(SubjectFolderCreatorActivity.class,
                    shadowOf(subjects).getNextStartedActivityForResult().intent);
            creator.nameEdit.setText("第二单元");
            creator.rightButton.performClick();
            waitFor(creator::isFinishing);
            // pid=-1 is the top level of the subject list. The encoded folder name after
            // folderName= is not compared.
            assertTrue(asked.toString(), asked.stream().anyMatch(a -> a.contains("apis/createSubjectFolder?uid=1001&puid=2002&pid=-1&folderName=")));
            assertEquals(Activity.RESULT_OK, shadowOf(creator).getResultCode());
            // The folder from the reply must have been saved for uid 1001.
            assertTrue(app.resource.cache.db.ChannelDao.getInstance(RuntimeEnvironment.getApplication()).queryByUid("1001").stream().anyMatch(r -> "f9".equals(r.getKey())));
        } finally {
            app.resource.ui.ResourceManager.setCurrentResource(app.resource.ui.ResourceManager.getInstance(), null);
        }
    }

    @Test
    public void theSubjectListsBatchEditMenuListsTheShownSubjectsToEdit() throws Exception {
        // Subjects that the class's other tests stored stay in the store.
        app.resource.cache.db.ChannelDao store = app.resource.cache.db.ChannelDao.getInstance(RuntimeEnvironment.getApplication());
        for (com.elnoren.mobile.resource.Resource stored : store.queryByUid("1001")) {
            // Deletion is keyed by owner, cataid and key, so every stored 1001 row goes and
            // exactly the two subjects below remain.
            store.deleteResource(stored.getOwner(), stored.getCataid(), stored.getKey());
        }
        // Each name doubles as the subject's key.
        for (String name : new String[]{"Daily News", "Weather"}) {
            com.elnoren.mobile.resource.Resource subject = new com.elnoren.mobile.resource.Resource();
            subject.setOwner("1001");
            subject.setCataid("100000001");
            subject.setKey(name);
            subject.setCfid(-1);
            subject.setContent("{\"name\":\"" + name + "\",\"author\":\"Press\"}");
            app.resource.cache.db.ChannelDao.getInstance(RuntimeEnvironment.getApplication()).saveResource(subject);
        }
        try {
            com.elnoren.mobile.app.SwipeBackFragmentContainerActivity subjects = open(com.elnoren.mobile.app.SwipeBackFragmentContainerActivity.class,
                    new Intent().putExtra("fragment", app.resource.ui.SubjectListFragment.class.getName()));
            app.resource.ui.SubjectListFragment list = (app.resource.ui.SubjectListFragment) subjects.getSupportFragmentManager().getFragments().get(0);
            waitFor(() -> app.resource.ui.ResourceManager.getInstance().getCurrentResource() != null);
            list.getView().findViewById(R.id.btnRight2).performClick();
            ListView menu = app.resource.ui.SubjectListFragment.getPopupMenu(list).listView;
            String edit = subjects.getString(com.fanzhou.R.string.common_batch_edit);
            for (int i = 0; i < menu.getAdapter().getCount(); i++) {
                if (edit.equals(menu.getAdapter().getItem(i))) {
                    menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
                }
            }

            SubjectListEditorActivity editor = open(SubjectListEditorActivity.class, shadowOf(subjects).getNextStartedActivity());
            app.resource.editor.SubjectEditorFragment subjectsToEdit = null;
            // The editor holds its pages as child fragments of container. The loop keeps the last
            // SubjectEditorFragment it finds.
            for (android.support.v4.app.Fragment f : editor.container.getChildFragmentManager().getFragments()) {
                if (f instanceof app.resource.editor.SubjectEditorFragment) {
                    subjectsToEdit = (app.resource.editor.SubjectEditorFragment) f;
                }
            }
            // Copied to an effectively final local so the lambda below can use it.
            app.resource.editor.SubjectEditorFragment shown = subjectsToEdit;
            waitFor(() -> shown.resources.size() == 2);
            assertEquals(2, shown.resources.size());
            // Pressing btnLeft2 selects every row, and its label then turns to "取消全选".
            shown.getView().findViewById(R.id.btnLeft2).performClick();
            assertEquals("取消全选", ((android.widget.Button) shown.getView().findViewById(R.id.btnLeft2)).getText().toString());
        } finally {
            app.resource.ui.ResourceManager.setCurrentResource(app.resource.ui.ResourceManager.getInstance(), null);
        }
    }

    @Test
    public void theFolderShelfsMenuCreatesAFolderInTheShownFolderAndOpensItsSorting() throws Exception {
        replies.put("/apis/createResourceFolder", "{\"result\":1}");
        Resource folder = new Resource();
        folder.setCataid("100000017");
        // Folder cfid 12 is the shown folder. It is expected as pid=12 in the creation request and
        // as folderId in the sort screen.
        folder.setContent("{\"cfid\":12,\"folderName\":\"Maths notes\"}");
        Bundle data = new Bundle();
        data.putParcelable("resource", folder);
        // The intent SubscriptSearchFragment.openResource sends for a folder it found.
        FolderShelfParentActivity shelf = open(FolderShelfParentActivity.class, new Intent().putExtra("data", data));

        // Row 0 of the shelf menu is the new-folder item and row 1 the sort item, and both labels
        // are asserted before clicking.
        ListView menu = shelfMenu(shelf);
        assertEquals(shelf.getString(R.string.public_new_folder), menu.getAdapter().getItem(0));
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        CreateFolderActivity create = open(CreateFolderActivity.class, shadowOf(shelf).getNextStartedActivity());
        ((EditText) create.findViewById(R.id.etFolderName)).setText("Unit 3");
        create.findViewById(R.id.btnRight).performClick();
        waitFor(create::isFinishing);
        // uid must come directly before pid=12 at the start of the query.
        assertTrue(asked.toString(), asked.stream().anyMatch(u -> u.startsWith("/apis/createResourceFolder?uid=1001&pid=12&")));

        // The menu is opened again for the second action instead of reusing the first popup.
        menu = shelfMenu(shelf);
        assertEquals(shelf.getString(R.string.sort_resource), menu.getAdapter().getItem(1));
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        SwipeBackFragmentContainerActivity editor = open(SwipeBackFragmentContainerActivity.class, shadowOf(shelf).getNextStartedActivity());
        ResourceEditFragment sorting = (ResourceEditFragment) editor.getSupportFragmentManager().getFragments().get(0);
        assertEquals(12L, sorting.folderId);
        assertEquals(editor.getString(R.string.bookCollections_longclick),
                ((TextView) sorting.getView().findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void aSortTheServerRejectsKeepsTheSortScreenOpenWithItsMessage() throws Exception {
        // result 0 with an errorMsg is the rejection this test expects to surface as a toast.
        replies.put("/apis/moveSubscribeOrder", "{\"result\":0,\"errorMsg\":\"排序失败\"}");
        ResourceEditFragment sorting = sortScreen(31, "p", "q");
        DragSortListView list = (DragSortListView) sorting.getView().findViewById(R.id.listView);
        // Moves the first row below the second, so the order to save differs from the stored one.
        list.moveItem(0, 1);

        sorting.getView().findViewById(R.id.btnRight).performClick();
        // Waits until the toast carries the server's message, or about 10 s.
        waitFor(() -> "排序失败".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("排序失败", ShadowToast.getTextOfLatestToast());
        // The sort screen stays open after the rejection.
        assertFalse(sorting.getActivity().isFinishing());
    }

    /** The shelf's sort screen for folder cfid, listing the given keys, stored in that order in that folder. */
    private ResourceEditFragment sortScreen(long cfid, String... keys) throws Exception {
        List<Resource> stored = new ArrayList<>();
        for (int i = 0; i < keys.length; i++) {
            Resource row = new Resource();
            row.setCataid("100000017");
            row.setKey(keys[i]);
            row.setCfid(cfid);
            // Stored order follows argument order, and each row's own cfid is 100 + i. For "p",
            // "q" that gives p at order 0 with cfid 100 and q at order 1 with cfid 101, both
            // placed in folder cfid.
            row.setOrder(i);
            row.setContent("{\"cfid\":" + (100 + i) + ",\"folderName\":\"" + keys[i] + "\"}");
            stored.add(row);
        }
        // Saved under uid 1001 so the signed-in account's shelf lists them.
        ResourceDatabase.getInstance(RuntimeEnvironment.getApplication()).saveResources("1001", stored);
        Resource folder = new Resource();
        folder.setCataid("100000017");
        folder.setContent("{\"cfid\":" + cfid + ",\"folderName\":\"Sorted\"}");
        Bundle data = new Bundle();
        data.putParcelable("resource", folder);
        FolderShelfParentActivity shelf = open(FolderShelfParentActivity.class, new Intent().putExtra("data", data));
        ListView menu = shelfMenu(shelf);
        // Row 1 is the sort item, as asserted in the shelf test.
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        SwipeBackFragmentContainerActivity editor = open(SwipeBackFragmentContainerActivity.class, shadowOf(shelf).getNextStartedActivity());
        ResourceEditFragment sorting = (ResourceEditFragment) editor.getSupportFragmentManager().getFragments().get(0);
        ListView list = (ListView) sorting.getView().findViewById(R.id.listView);
        // Returns only once every given key is listed, or after about 10 s.
        waitFor(() -> rows(list) == keys.length);
        return sorting;
    }

    private static ListView shelfMenu(FolderShelfParentActivity shelf) {
        // The popup is read back as the newest one, so nothing may open another popup between the
        // click and the lookup.
        shelf.findViewById(R.id.btnRight2).performClick();
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.listView);
    }

    @Test
    public void theSubscriptionsAddMenuScansOrCreatesAFolderAsItsRowsSay() {
        // ContainerFragmentActivity hosts the fragment named by the "class" extra.
        Activity host = open(ContainerFragmentActivity.class, new Intent().putExtra("class", MyAndFriendsSubDataFragment.class.getName()));
        View scan = host.findViewById(R.id.btnScan);

        ListView menu = addMenu(scan);
        assertEquals("扫一扫", menu.getAdapter().getItem(0));
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        ShadowActivity.IntentForResult scanner = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), scanner.intent.getComponent().getClassName());
        // A support fragment that starts for a result has the fragment's index added above the low
        // 16 bits, so only the low 16 bits are compared.
        assertEquals(991, scanner.requestCode & 0xffff);

        menu = addMenu(scan);
        assertEquals(host.getString(R.string.create_folder), menu.getAdapter().getItem(1));
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        // Row 1 starts CreateFolderActivity without a result, so it comes from
        // getNextStartedActivity.
        CreateFolderActivity create = open(CreateFolderActivity.class, shadowOf(host).getNextStartedActivity());
        assertEquals(create.getString(R.string.create_folder), ((TextView) create.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void theSubscriptionsSortActionShowsTheSortScreenForTheFragmentsResult() {
        Activity host = open(ContainerFragmentActivity.class, new Intent().putExtra("class", MyAndFriendsSubDataFragment.class.getName()));
        MyAndFriendsSubDataFragment page = (MyAndFriendsSubDataFragment) ((ContainerFragmentActivity) host).getSupportFragmentManager().getFragments().get(0);
        // The add menu's fourth row (its array holds two rows, so the action is run as that row runs it).
        new SubDataActions(page).onFourthAction();

        ShadowActivity.IntentForResult sort = shadowOf(host).getNextStartedActivityForResult();
        // The low 16 bits hold the fragment's own code 2. The next check proves higher bits are
        // set, so the start went through the fragment rather than the activity.
        assertEquals(2, sort.requestCode & 0xffff);
        assertTrue(sort.requestCode > 0xffff);
        SwipeBackFragmentContainerActivity screen = open(SwipeBackFragmentContainerActivity.class, sort.intent);
        ResourceSortFragment sorting = (ResourceSortFragment) screen.getSupportFragmentManager().getFragments().get(0);
        assertEquals("收藏排序", ((TextView) sorting.getView().findViewById(R.id.tvTitle)).getText().toString());
    }

    private static ListView addMenu(View button) {
        // Like shelfMenu, this depends on the clicked button's popup being the newest one.
        button.performClick();
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.listView);
    }
}
