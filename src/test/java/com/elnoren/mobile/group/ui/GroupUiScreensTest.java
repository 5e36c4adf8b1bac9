/*
 * Opens each group screen the way its caller does, using the intent that caller starts, and checks
 * what the screen shows and which requests it sends. Before each test, a local HttpServer is
 * started and MOBILE_LEARN_URL is pointed at it. Every request is recorded in asked, and a canned
 * body is returned per path from replies. A fixed account is also signed in. open builds each
 * activity to its resumed state and remembers its controller so tearDown can destroy it. waitFor
 * polls with looper idles until asynchronous replies have reached the UI. Each test then asserts
 * on the recorded requests and the visible views.
 */
package com.elnoren.mobile.group.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.account.AccountStorage;
import app.config.ApiUrls;
import app.group.listener.GroupNavigator;
import app.group.listener2.GroupHostFragment;
import app.group.listener2.ClassSearchFragment;
import app.group.listener2.GroupProfileFragment;
import app.group.ui.actions.ChooseClassDialog;
import app.group.util.QrCodeUtils;
import app.common.util.ImageLoader;
import com.elnoren.mobile.group.bean.CourseGroupClassItem;
import app.group.reply.ReplyMeFragment;
import app.group.topic.ui.TopicFolderManager;

import com.elnoren.core.FragmentContainerActivity;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.PraiseUser;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicBody;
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

/** The group screens of this package, opened from their first-commit callers with the intents those send. */
@RunWith(RobolectricTestRunner.class)
public class GroupUiScreensTest {
    /**
     * Holds the shared static URL so tearDown can put it back for other test classes.
     */
    private final String host = ApiUrls.MOBILE_LEARN_URL;
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * The server thread appends and the test thread reads, hence a copy-on-write list.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();
    /**
     * Maps a request path (without query) to the JSON body returned for it; tests fill it before
     * the screen asks.
     */
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    private HttpServer server;

    @Before
    public void serveAndSignIn() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The \A delimiter makes the whole body one token. An empty body gives no token, and
            // an empty string is recorded instead.
            Scanner sent = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
            // Each entry is the URI, a space, then the body, so a contains check finds a parameter
            // whether it was sent in the query or the form body.
            asked.add(exchange.getRequestURI() + " " + (sent.hasNext() ? sent.next() : ""));
            String reply = replies.get(exchange.getRequestURI().getPath());
            // Paths with no canned reply get result 0, so screens that need no data still get a
            // well-formed answer.
            byte[] body = (reply != null ? reply : "{\"result\":0}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            // Closing the exchange ends the response, so the client does not wait for more bytes.
            exchange.close();
        });
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // The signed-in user has uid 1001 and puid 2002; the at-me test expects puid=2002 in its
        // request.
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
    }

    @After
    public void tearDown() {
        // Every activity opened through open is taken down, so none stays alive into the next
        // test.
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        server.stop(0);
        ApiUrls.MOBILE_LEARN_URL = host;
        // Both the stored account and the in-memory current account are cleared, so the next test
        // starts signed out.
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    /**
     * setup takes the activity through create, start and resume. Idling afterwards runs what it
     * posted, such as fragment transactions, before the caller looks up views.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Gives up silently after 500 tries of 20 ms (about ten seconds). A timeout is therefore
     * reported by the assertion that follows, not here.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Depth-first search of the view tree. contentEquals compares characters, so styled text in a
     * TextView still matches a plain string.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The Group extra carries only ids g1 and b1. Everything else the profile shows comes from the
     * /apis/circle reply given as groupJson.
     */
    private FragmentContainerActivity openProfile(String groupJson) {
        Group group = new Group();
        group.setId("g1");
        group.setBbsid("b1");
        replies.put("/apis/circle", "{\"result\":1,\"data\":" + groupJson + "}");
        return open(FragmentContainerActivity.class, new Intent()
                .putExtra("fragment", GroupProfileFragment.class.getName()).putExtra("group", group));
    }

    @Test
    public void theProfilesScanHintShowsTheScanInstructions() throws Exception {
        // An empty groupAuth is enough here, because the scan hint is clicked without waiting for
        // the profile to load.
        FragmentContainerActivity profile = openProfile("{\"id\":\"g1\",\"groupAuth\":{}}");
        profile.findViewById(R.id.tvScanHint).performClick();

        GroupScanInstructionsActivity screen = open(GroupScanInstructionsActivity.class,
                shadowOf(profile).getNextStartedActivity());
        assertEquals(screen.getString(R.string.group_scan_instructions_title),
                ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        // The left title button must finish the instructions screen.
        screen.findViewById(R.id.btnLeft).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theTopicSettingListsTheGroupsTopicFolders() throws Exception {
        Group group = new Group();
        group.setId("g3");
        // The folder tree reply holds one folder, id 5 named Unit 1, which must become the list's
        // first row.
        replies.put("/apis/topicFolderTree", "{\"result\":1,\"data\":[{\"id\":5,\"name\":\"Unit 1\"}]}");
        // A plain Activity serves as caller; the test reads only the intent it was asked to start.
        Activity caller = open(Activity.class, new Intent());
        TopicFolderManager.openGroupTopicSetting(caller, null, group);

        GroupTopicSettingActivity screen = open(GroupTopicSettingActivity.class, shadowOf(caller).getNextStartedActivity());
        RecyclerView folders = (RecyclerView) screen.findViewById(R.id.rvFolders);
        waitFor(() -> folders.getAdapter().getItemCount() > 0);

        // Passing asked.toString() as the message prints every recorded request if no match is
        // found.
        assertTrue(asked.toString(), asked.stream().anyMatch(u -> u.contains("/apis/topicFolderTree") && u.contains("id=g3")));
        // A RecyclerView creates its child views only during layout, so it is measured and laid
        // out before getChildAt(0) is read.
        folders.measure(0, 0);
        folders.layout(0, 0, 480, 800);
        assertEquals("Unit 1", ((TextView) folders.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void theProfilesNameRowOpensTheEditorWhichSavesTheNewName() throws Exception {
        FragmentContainerActivity profile = openProfile("{\"id\":\"g1\",\"name\":\"Reading\",\"groupAuth\":{\"modifyName\":1}}");
        // Waits until the loaded name Reading is shown before clicking the row, so the editor is
        // opened with the fetched group.
        waitFor(() -> "Reading".equals(((TextView) profile.findViewById(R.id.tvName)).getText().toString()));
        profile.findViewById(R.id.rlName).performClick();

        GroupProfileEditorActivity screen = open(GroupProfileEditorActivity.class,
                shadowOf(profile).getNextStartedActivityForResult().intent);
        assertEquals("Reading", ((TextView) screen.findViewById(R.id.etGroupName)).getText().toString());
        // The save reply is registered only now, so any earlier request to this path would have
        // got result 0.
        replies.put("/apis/updateGroup", "{\"result\":1}");
        screen.findViewById(R.id.btnEdit).performClick();
        ((TextView) screen.findViewById(R.id.etGroupName)).setText("Chess");
        screen.findViewById(R.id.btnSave).performClick();
        // The save is asynchronous; the result code turns OK only after the server's reply
        // arrives.
        waitFor(() -> shadowOf(screen).getResultCode() == Activity.RESULT_OK);

        assertTrue(asked.toString(), asked.stream().anyMatch(u -> u.contains("/apis/updateGroup") && u.contains("groupId=g1") && u.contains("name=Chess")));
        // The saved group comes back as the parcelable group inside the data bundle, with the name
        // typed in the editor.
        Group saved = shadowOf(screen).getResultIntent().getBundleExtra("data").getParcelable("group");
        assertEquals("Chess", saved.getName());
    }

    @Test
    public void theEditorsIntroduceButtonOpensTheIntroduceEditorWhichSavesIt() throws Exception {
        Group group = new Group();
        group.setId("g4");
        group.setName("Chess");
        // The intent GroupProfileFragment.openProfileEditor sends.
        GroupProfileEditorActivity editor = open(GroupProfileEditorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupProfileEditorActivity.class).putExtra("group", group));
        // The introduce editor is started for a result, which is where the next intent is read
        // from.
        editor.findViewById(R.id.btnEditIntroduce).performClick();

        GroupModifyIntroduceActivey screen = open(GroupModifyIntroduceActivey.class,
                shadowOf(editor).getNextStartedActivityForResult().intent);
        replies.put("/apis/updateGroup", "{\"result\":1}");
        ((TextView) screen.findViewById(R.id.etIntroduce)).setText("Openings");
        screen.findViewById(R.id.btnSave).performClick();
        // Finishing the screen marks the end of the save, since the screen closes after the reply.
        waitFor(screen::isFinishing);

        // The request must name this group, g4, and carry the typed text as introduce.
        assertTrue(asked.toString(), asked.stream().anyMatch(u -> u.contains("groupId=g4") && u.contains("introduce=Openings")));
        Group saved = shadowOf(screen).getResultIntent().getBundleExtra("data").getParcelable("group");
        assertEquals("Openings", saved.getIntroduce());
    }

    @Test
    public void theProfilesSearchBarSearchesTheGroupsMembers() throws Exception {
        FragmentContainerActivity profile = openProfile("{\"id\":\"g1\",\"groupAuth\":{}}");
        profile.findViewById(R.id.searchBar).performClick();

        // The search screen is started for a result by the profile's search bar.
        GroupMemberSearchActivity screen = open(GroupMemberSearchActivity.class,
                shadowOf(profile).getNextStartedActivityForResult().intent);
        replies.put("/apis/circleMembersByName", "{\"result\":1,\"data\":{\"list\":[]}}");
        // The search field is reached by position: the first child of the first child of the
        // content view.
        EditText search = (EditText) ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        search.setText("Zed");
        // Sends the keyboard's search action, which is what starts the member search here.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        // The empty-list tip may not be in the tree yet, so it is null-checked before its
        // visibility is read.
        waitFor(() -> screen.findViewById(R.id.rl_no_list_tip) != null
                && screen.findViewById(R.id.rl_no_list_tip).getVisibility() == View.VISIBLE);

        // The query must carry the profile's group id g1 and the typed word as searchContent.
        assertTrue(asked.toString(), asked.stream().anyMatch(u -> u.contains("/apis/circleMembersByName")
                && u.contains("id=g1") && u.contains("searchContent=Zed")));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_no_list_tip).getVisibility());
    }

    @Test
    public void aTopicsFolderLinkListsThatFoldersTopics() throws Exception {
        // openTopicFolder receives only group id 55, so bbsid=b5 can reach the topic list request
        // only through this /apis/circle reply.
        replies.put("/apis/circle", "{\"result\":1,\"data\":{\"id\":\"55\",\"bbsid\":\"b5\",\"name\":\"Reading\"}}");
        Activity caller = open(Activity.class, new Intent());
        GroupNavigator.openTopicFolder(caller, "55", 9, "Unit 9", null);

        open(TopicListInFolderActivity.class, shadowOf(caller).getNextStartedActivity());
        waitFor(() -> asked.stream().anyMatch(u -> u.contains("/apis/topicList")));

        // folderId=9 comes straight from the argument given to openTopicFolder.
        assertTrue(asked.toString(), asked.stream().anyMatch(u -> u.contains("/apis/topicList") && u.contains("bbsid=b5") && u.contains("folderId=9")));
    }

    @Test
    public void theTopicSearchAsksForTheTypedWordInTheGroup() throws Exception {
        Group group = new Group();
        group.setId("g6");
        group.setBbsid("b6");
        group.setName("Chess");
        Activity caller = open(Activity.class, new Intent());
        // No reply is registered for the topic list, so it gets result 0; only the request is
        // checked.
        GroupNavigator.openTopicSearch(caller, group, null, null, null);

        TopicSearchActivity screen = open(TopicSearchActivity.class, shadowOf(caller).getNextStartedActivity());
        EditText search = (EditText) ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        search.setText("opening");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> asked.stream().anyMatch(u -> u.contains("keyword=opening")));

        // The group's own bbsid b6 and the typed keyword must both be in the topic list request.
        assertTrue(asked.toString(), asked.stream().anyMatch(u -> u.contains("/apis/topicList")
                && u.contains("bbsid=b6") && u.contains("keyword=opening")));
    }

    @Test
    public void theAtMePageListsTheMentionsOfTheSignedInUser() throws Exception {
        replies.put("/apis/atMeList", "{\"result\":1,\"data\":[{\"id\":11,\"isRead\":1,\"content\":\"See you\",\"topic\":{\"title\":\"Openings\"}}]}");
        // ConversationFragment.openAtMePage sends a plain intent (the chat list is heavy to build).
        AtMeActivity screen = open(AtMeActivity.class, new Intent(RuntimeEnvironment.getApplication(), AtMeActivity.class));
        // The adapter fills only after the reply arrives, hence the wait before its count is
        // asserted.
        waitFor(() -> screen.atMeAdapter.getCount() > 0);

        assertEquals(1, screen.atMeAdapter.getCount());
        // puid=2002 is the puid of the account signed in by serveAndSignIn.
        assertTrue(asked.toString(), asked.stream().anyMatch(u -> u.contains("/apis/atMeList") && u.contains("puid=2002")));
    }

    @Test
    public void theReplyMeSearchBarSearchesTheRepliesByTheTypedWord() throws Exception {
        // FragmentContainerActivity hosts whichever fragment class name is passed under
        // "fragment", here ReplyMeFragment.
        FragmentContainerActivity list = open(FragmentContainerActivity.class,
                new Intent().putExtra("fragment", ReplyMeFragment.class.getName()));
        list.findViewById(R.id.searchBar).performClick();

        ReplyMeSearcherActivity screen = open(ReplyMeSearcherActivity.class, shadowOf(list).getNextStartedActivity());
        screen.keywordEdit.setText("rook");
        screen.findViewById(R.id.btn_search).performClick();
        waitFor(() -> asked.stream().anyMatch(u -> u.contains("searchContent=rook")));

        // The typed word must be sent to /apis/readCount as searchContent.
        assertTrue(asked.toString(), asked.stream().anyMatch(u -> u.contains("/apis/readCount") && u.contains("searchContent=rook")));
    }

    @Test
    public void aTopicsPraiseNamesOpenTheListOfThoseWhoPraisedIt() throws Exception {
        // The server lists two users while the topic body below holds only Ann. Seeing Bo later
        // proves the screen loaded its list from the server.
        replies.put("/apis/topicPraises", "{\"result\":1,\"data\":{\"list\":[{\"uname\":\"Ann\"},{\"uname\":\"Bo\"}]}}");
        Activity caller = open(Activity.class, new Intent());
        ViewTopicBody body = new ViewTopicBody(caller);
        caller.setContentView(body);
        PraiseUser ann = new PraiseUser();
        ann.setUname("Ann");
        TopicBody topicBody = new TopicBody();
        topicBody.setId(77);
        // The praise count of 2 is what the screen's title is later formatted with.
        topicBody.setPraise_count(2);
        topicBody.setPraise_users(java.util.Collections.singletonList(ann));
        Topic topic = new Topic();
        topic.setTopicBody(topicBody);
        // Fills the praise row from the topic, so the click below has users to show.
        body.setPraiseUsers(topic);
        body.praiseUserLayout.performClick();

        PraiseUserActivity screen = open(PraiseUserActivity.class, shadowOf(caller).getNextStartedActivity());
        // Two users can exist only after the server's list replaces the single user known locally.
        waitFor(() -> screen.praiseUsers.size() == 2);

        assertTrue(asked.toString(), asked.stream().anyMatch(u -> u.contains("/apis/topicPraises") && u.contains("topicId=77")));
        // topic_praise_users is formatted with the count 2.
        assertEquals(screen.getString(R.string.topic_praise_users, 2), ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Bo", screen.praiseUsers.get(1).getUname());
    }

    @Test
    public void aUsersTopicPageOpensTheTopicsOfThatUser() throws Exception {
        Account user = new Account();
        user.setUid("501");
        user.setPuid("502");
        user.setName("Ann");
        // One topic by puid 502 in the group Maths; the host page is expected to list it under its
        // group name.
        replies.put("/apis/newestNote3", "{\"result\":1,\"data\":{\"list\":[{\"topic\":{\"id\":9,"
                + "\"createrId\":\"502\",\"circleName\":\"Maths\"}}]}}");
        FragmentContainerActivity page = open(FragmentContainerActivity.class, new Intent()
                .putExtra("fragment", GroupHostFragment.class.getName()).putExtra("userInfo", user));
        waitFor(() -> shows(page.getWindow().getDecorView(), "Maths"));
        // the user's topic is listed with its group
        assertTrue(shows(page.getWindow().getDecorView(), "Maths"));
        page.findViewById(R.id.tvSearchTopic).performClick();

        // Requests sent before this point came from the host page. Counting them first lets the
        // check below consider only requests from the search screen.
        int before = asked.size();
        MyTopicSearchActivity screen = open(MyTopicSearchActivity.class, shadowOf(page).getNextStartedActivityForResult().intent);
        waitFor(() -> asked.size() > before);

        assertEquals("Ann", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        // A snapshot is copied because the server thread may still append, and subList on a live
        // list could change under the check.
        List<String> all = new ArrayList<>(asked);
        List<String> fromScreen = all.subList(before, all.size());
        // The search screen must ask for the user's topics by that user's puid 502, not by the
        // signed-in account's 2002.
        assertTrue(fromScreen.toString(), fromScreen.stream().anyMatch(u -> u.contains("/apis/newestNote3?")
                && u.contains("puid=502") && u.contains("tag=topic")));
    }

    @Test
    public void theClassPickersSearchFindsAClassByNameAndHandsItToThePicker() throws Exception {
        // Two classes whose names share the word Class, so only the typed word Two separates them.
        List<CourseGroupClassItem> classes = new ArrayList<>();
        for (String name : new String[]{"Class One", "Class Two"}) {
            CourseGroupClassItem item = new CourseGroupClassItem();
            item.setbName(name);
            classes.add(item);
        }
        List<String> picked = new CopyOnWriteArrayList<>();
        Activity host = open(Activity.class, new Intent());
        ChooseClassDialog<CourseGroupClassItem> dialog = new ChooseClassDialog<>(host);
        dialog.setClassList(classes);
        // The listener gets the chosen item and records its name, which the test checks once the
        // search result is handed back.
        dialog.setListener(item -> picked.add(((CourseGroupClassItem) item).getbName()));
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's search bar id comes from the com.fanzhou resources, not from this app's R.
        dialog.findViewById(com.fanzhou.R.id.searchBar).performClick();

        CourseGroupClassSearchActivity search = open(CourseGroupClassSearchActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent);
        search.keywordView.setText("Two");
        ClassSearchFragment found = (ClassSearchFragment) search.getSupportFragmentManager().findFragmentById(R.id.container);
        // Only Class Two contains Two, so a single result proves the list was filtered by the
        // typed text.
        waitFor(() -> found.results.size() == 1);
        assertEquals("Class Two", found.results.get(0).getbName());
        RecyclerView list = ClassSearchFragment.getRecyclerView(found);
        // Exact 1080 by 1920 specs give the list a real size, so layout creates the holder for
        // position 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Clicking a result must finish the search screen with that class as its result.
        assertTrue(search.isFinishing());

        // as the picker's activity hands the search result on
        dialog.onSearchResult(shadowOf(search).getResultIntent());
        // The dialog must pass the class from the result intent on to its listener.
        assertEquals("Class Two", picked.get(0));
        dialog.dismiss();
    }

    @Test
    public void aScannedGroupCodeShowsTheGroupAndJoinsIt() throws Exception {
        replies.put("/apis/joinCircle", "{\"result\":1}");
        // the text a scan of a group's code gives, made as QrCodeUtils.createGroupQrCode writes it;
        // SubscriptionFragment.handleScanResult hands it on as "CaptureIsbn"
        String code = QrCodeUtils.GROUP_PREFIX + QrCodeUtils.SHARE_URL_PREFIX
                + ImageLoader.encodeText(ImageLoader.encrypt("CHANGEME", "{\"c\":\"Chess club\",\"t\":\"712\"}"));
        // The scan text is handed over under CaptureIsbn, the same key the scan handler uses.
        AddGroupByQRCodeActivity add = open(AddGroupByQRCodeActivity.class, new Intent().putExtra("CaptureIsbn", code));
        // The group name is shown straight from the scanned code, before any request is sent.
        assertEquals("Chess club", ((TextView) add.findViewById(R.id.tvGroupName)).getText().toString());
        add.findViewById(R.id.btnJoin).performClick();
        // Joining is asynchronous; the screen finishes once the join reply arrives.
        waitFor(add::isFinishing);
        assertTrue(add.isFinishing());
        // The id sent to /apis/joinCircle is the t value, 712, carried inside the scanned code.
        assertTrue(asked.toString(), asked.stream().anyMatch(a -> a.startsWith("/apis/joinCircle?") && a.contains("id=712")));
    }
}
