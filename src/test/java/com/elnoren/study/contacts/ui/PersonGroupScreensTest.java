/*
 * Drives several contact-group screens against one JDK HttpServer on a loopback port. The server
 * logs every request URI and always answers with the same one-item list (id and gid 5, uid 8, puid
 * 88), which the screens read as groups, contacts or search results alike. setUp resets
 * ContactManager's static state, starts the server, points ApiUrls.MOBILE_LEARN_URL at it and
 * makes an account current; tearDown destroys every opened screen and undoes each of those
 * changes. Screens are started with open, which records their controllers. waitFor polls a
 * condition while draining the main looper, and shows looks for a list row that displays a text.
 */
package com.elnoren.study.contacts.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.account.AccountStorage;
import app.config.ApiUrls;
import app.contacts.ContactManager;
import app.contacts.cache.AttentionCache;
import app.contacts.ui.AddGroupMemberFragment;
import app.contacts.ui.PersonGroupFragment;

import app.clearcache.ui.MineSearchNavigator;
import app.datalist.Option;

import com.elnoren.core.FragmentContainerActivity;
import com.elnoren.mobile.main.ui.MineSearchActivity;
import com.elnoren.mobile.main.ui.MineSearchFragment;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.mobile.webapp.ui.WebAppViewerFragment;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.elnoren.study.contacts.PersonGroup;
import com.elnoren.study.contacts.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The contact group screens that the group pages of the first commit open. */
@RunWith(RobolectricTestRunner.class)
public class PersonGroupScreensTest {

    /**
     * Read when the test instance is created, before setUp rewrites the static field.
     */
    private final String host = ApiUrls.MOBILE_LEARN_URL;
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * The handler thread adds while tests stream the list, so a copy-on-write list keeps each read
     * consistent.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // ContactManager keeps static state across tests in the same JVM, so it is reset both
        // before and after each test.
        resetContacts();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            // One body serves every path, and it carries both group and person fields so each
            // screen can parse it.
            byte[] body = ("{\"result\":1,\"data\":{\"allCount\":1,\"list\":[{\"id\":5,\"name\":\"Classmates\","
                    + "\"uid\":\"8\",\"puid\":\"88\",\"gid\":5}]}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        // The logged-in puid is 2002, the puid the page notification in the follow test also
        // names.
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        ApiUrls.MOBILE_LEARN_URL = host;
        server.stop(0);
        AttentionCache.clearSelectedItems();
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
        resetContacts();
    }

    /**
     * Drops the singleton, empties the static groups, members and contacts, and clears both
     * loading flags, so the next screen loads from scratch.
     */
    private static void resetContacts() {
        ContactManager.instance = null;
        ContactManager.groups.clear();
        ContactManager.groupMembers.clear();
        ContactManager.setContacts(new ArrayList<>());
        ContactManager.groupsLoading = false;
        ContactManager.attentionLoaded = false;
    }

    /**
     * The controller is recorded before setup, so tearDown still reaches it if setup throws.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controllers.add(controller);
        T activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Checks the condition before each sleep, up to 500 rounds of 20 ms, about 10 s; on timeout it
     * returns quietly and the next assertion reports the failure.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theGroupListsNewGroupButtonCreatesTheTypedGroup() throws Exception {
        // FragmentContainerActivity hosts the fragment class named in the "fragment" extra, here
        // the group list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentContainerActivity.class)
                .putExtra("fragment", PersonGroupFragment.class.getName());
        FragmentContainerActivity groups = open(FragmentContainerActivity.class, intent);
        groups.findViewById(R.id.btnRight).performClick();

        ModifyPersonGroupActivity screen = open(ModifyPersonGroupActivity.class, shadowOf(groups).getNextStartedActivity());
        // The title must be the new-group string, which shows the screen opened for creating
        // rather than editing.
        assertEquals(screen.getString(R.string.pcenter_new_grrop), ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        ((EditText) screen.findViewById(R.id.etName)).setText("Book club");
        screen.findViewById(R.id.btnRight).performClick();
        // Saving sends the create request, and the screen finishes once it returns.
        waitFor(screen::isFinishing);

        // A space in the name may be form-encoded as + or percent-encoded as %20, so either form
        // is accepted.
        assertTrue(asked.toString(), asked.stream().anyMatch(u -> u.startsWith("/apis/createGroup") && (u.contains("name=Book+club") || u.contains("name=Book%20club"))));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void theEditorsMoveToGroupAddsThePickedPersonToTheTappedGroup() throws Exception {
        ContactPersonInfo person = new ContactPersonInfo();
        person.setUid("7");
        person.setPuid("77");
        ArrayList<ContactPersonInfo> picked = new ArrayList<>();
        picked.add(person);
        // The intent of AttentionEditFragment's "move to group" for the picked persons (that page
        // needs the followed users and their flowers loaded first).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovePersonToPersonGroupActivity.class)
                .putParcelableArrayListExtra("list_person", picked);
        MovePersonToPersonGroupActivity screen = open(MovePersonToPersonGroupActivity.class, intent);
        ListView list = (ListView) screen.findViewById(R.id.lvGroups);
        // The adapter fills asynchronously from the server's single row.
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals("Classmates", ((PersonGroup) list.getAdapter().getItem(0)).getName());

        // Tapping row 0, group 5, must add puid 77 to that group and finish with RESULT_OK.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        waitFor(screen::isFinishing);
        assertTrue(asked.toString(), asked.stream().anyMatch(u -> u.startsWith("/apis/addGroupMembers") && u.contains("gid=5") && u.contains("puids=77")));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void moveToGroupsNewGroupSendsTheTypedNameToTheGroupCreation() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovePersonToPersonGroupActivity.class)
                .putParcelableArrayListExtra("list_person", new ArrayList<ContactPersonInfo>());
        MovePersonToPersonGroupActivity screen = open(MovePersonToPersonGroupActivity.class, intent);
        ListView list = (ListView) screen.findViewById(R.id.lvGroups);
        // The group list loads against the live server first; only then is the URL switched so the
        // create call fails.
        waitFor(() -> list.getAdapter().getCount() > 0);
        // offline: nothing answers the group creation
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:1/";

        // On this screen btnRight opens a name dialog, where the group list's btnRight opens a new
        // screen.
        screen.findViewById(R.id.btnRight).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(screen.getString(R.string.pcenter_new_grrop), ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        ((EditText) dialog.findViewById(R.id.etContent)).setText("Book club");
        // The delete icon shows once the field holds text.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ivDel).getVisibility());
        dialog.findViewById(R.id.btnOk).performClick();
        // The toast appears only after the failed create call returns.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        // By then the dialog is closed, the loading text still shows, and the toast carries the
        // network error string.
        assertFalse(dialog.isShowing());
        assertEquals("正在创建分组，请稍等...", ((TextView) screen.findViewById(R.id.tvLoading)).getText().toString());
        assertEquals(screen.getString(R.string.base_b_network_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTappedFriendsGroupOpensItsRename() {
        PersonGroup group = new PersonGroup();
        group.setId(5);
        group.setName("Classmates");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddPersonGroupMemberActivity.class)
                .putExtra("addPerson", false).putExtra("personGroup", group);
        AddPersonGroupMemberActivity members = open(AddPersonGroupMemberActivity.class, intent);
        AddGroupMemberFragment fragment = (AddGroupMemberFragment) members.getSupportFragmentManager().getFragments().get(0);
        ContactsDepartmentInfo dept = new ContactsDepartmentInfo();
        dept.setId("31");
        dept.setName("Reading circle");
        // what a department row's tap hands the page (FriendListAdapter's action listener)
        fragment.onDeptClicked(dept);

        // onDeptClicked starts BuildFriendsGroupActivity, which is built here from that intent.
        BuildFriendsGroupActivity screen = open(BuildFriendsGroupActivity.class, shadowOf(members).getNextStartedActivity());
        // The title must be the rename string and the name field prefilled with the department
        // name, so the screen opened for renaming.
        assertEquals(screen.getString(R.string.contacts_dept_rename), ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Reading circle", ((EditText) screen.findViewById(R.id.etName)).getText().toString());
    }

    @Test
    public void moreContactsOfTheMineSearchSearchesTheTypedKeyword() throws Exception {
        MineSearchActivity mine = open(MineSearchActivity.class, new Intent());
        // The fragment is looked up by the mobile module's container id, hence the fully qualified
        // R.
        MineSearchFragment fragment = (MineSearchFragment) mine.getSupportFragmentManager().findFragmentById(com.elnoren.mobile.R.id.container);
        ((EditText) fragment.getView().findViewById(com.elnoren.mobile.R.id.et_search)).setText("Classmates");
        // The Option's id is the MORE_CONTACT ordinal, which selects the more-contacts branch; the
        // keyword is the text just typed.
        new MineSearchNavigator(fragment).onMoreClick(new Option(MineSearchFragment.SeparatorId.MORE_CONTACT.ordinal(), "more"));

        ContactPersonSearchActivity screen = open(ContactPersonSearchActivity.class, shadowOf(mine).getNextStartedActivity());
        // Waits for the search request itself, then checks that the keyword reached both the new
        // screen's field and the query.
        waitFor(() -> asked.stream().anyMatch(u -> u.startsWith("/apis/searchUserWithCnt")));
        assertEquals("Classmates", screen.searchEdit.getText().toString());
        assertTrue(asked.toString(), asked.stream().anyMatch(u -> u.startsWith("/apis/searchUserWithCnt") && u.contains("keyword=Classmates")));
        // The server's only row is named Classmates, so a result row shows that text once the
        // results load.
        waitFor(() -> shows(screen.getWindow().getDecorView(), "Classmates"));
        assertTrue(shows(screen.getWindow().getDecorView(), "Classmates"));
    }

    @Test
    public void aGroupsSearchBarSearchesAmongItsMembers() throws Exception {
        PersonGroup group = new PersonGroup();
        group.setId(5);
        group.setName("Classmates");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddPersonGroupMemberActivity.class)
                .putExtra("addPerson", false).putExtra("personGroup", group);
        ContactPersonInfo member = new ContactPersonInfo();
        member.setUid("9");
        member.setName("Han Meimei");
        member.setGid(5);
        ContactPersonInfo other = new ContactPersonInfo();
        other.setUid("10");
        other.setName("Li Lei");
        other.setGid(5);
        // the members that the group list page loaded
        ContactManager.groupMembers.add(member);
        ContactManager.groupMembers.add(other);
        // Both members already in ContactManager.groupMembers have gid 5, the group's id, so the
        // search screen has them to filter.
        AddPersonGroupMemberActivity members = open(AddPersonGroupMemberActivity.class, intent);
        AddGroupMemberFragment fragment = (AddGroupMemberFragment) members.getSupportFragmentManager().getFragments().get(0);
        // Tapping the fragment's search bar starts SearchPersonGroupMemberActivity.
        fragment.searchBar.performClick();

        SearchPersonGroupMemberActivity screen = open(SearchPersonGroupMemberActivity.class, shadowOf(members).getNextStartedActivity());
        screen.searchEdit.setText("Han");
        // Firing IME_ACTION_SEARCH runs the field's editor-action listener as the keyboard's
        // search key would; the looper is then drained so the filtered list is shown.
        screen.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the member whose name contains the typed text may remain listed.
        assertTrue(shows(screen.getWindow().getDecorView(), "Han Meimei"));
        assertFalse(shows(screen.getWindow().getDecorView(), "Li Lei"));
    }

    @Test
    public void aPagesFollowedUsersCommandListsTheUsersFollows() throws Exception {
        WebAppViewerActivity page = open(WebAppViewerActivity.class, new Intent().putExtra("url", "http://localhost/page"));
        // accessAppWebView reaches the viewer's web view so that its registered JavaScript
        // interface can be fetched.
        WebView webView = WebAppViewerActivity.accessAppWebView(page).getWebClient().getWebView();
        // The bridge is the object registered under JS_BRIDGE_NAME; calling postNotification on it
        // does what the page's script would.
        WebAppViewerFragment.JsInterfaceBridge bridge = (WebAppViewerFragment.JsInterfaceBridge)
                shadowOf(webView).getJavascriptInterface(WebAppViewerFragment.JS_BRIDGE_NAME);
        // This notification, naming the logged-in puid 2002, must start PersonAttentionActivity.
        bridge.postNotification("CLIENT_OPEN_ABOUTUSER_FOCUSON", "{\"puid\":2002,\"realname\":\"Me\"}");
        shadowOf(Looper.getMainLooper()).idle();

        PersonAttentionActivity screen = open(PersonAttentionActivity.class, shadowOf(page).getNextStartedActivity());
        // The follow list comes from /apis/attention, which the server answers with its single
        // row.
        waitFor(() -> shows(screen.getWindow().getDecorView(), "Classmates"));
        assertTrue(asked.toString(), asked.stream().anyMatch(u -> u.startsWith("/apis/attention")));
        assertTrue(shows(screen.getWindow().getDecorView(), "Classmates"));
    }

    @Test
    public void removingAContactByUidKeepsAFollowedContactWithoutPuid() {
        ContactPersonInfo followed = new ContactPersonInfo();
        followed.setUid("9");
        ContactPersonInfo friend = new ContactPersonInfo();
        friend.setUid("10");
        friend.setPuid("110");
        List<ContactPersonInfo> contacts = new ArrayList<>();
        contacts.add(followed);
        contacts.add(friend);
        ContactManager.setContacts(contacts);

        // Removing uid 10 must leave the contact that has a uid but no puid in place, so exactly
        // one contact remains.
        ContactManager.getInstance(RuntimeEnvironment.getApplication()).removeContactLocal("10", null);
        assertEquals(1, ContactManager.getContacts().size());
        assertEquals("9", ContactManager.getContacts().get(0).getUid());
    }

    /** Whether a row of the screen's list shows the text. */
    private static boolean shows(android.view.View view, String text) {
        // Rows of an AdapterView are built fresh from the adapter for every position, so matching
        // does not depend on which rows have been laid out.
        if (view instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view;
            for (int i = 0; i < list.getCount(); i++) {
                ArrayList<android.view.View> found = new ArrayList<>();
                // FIND_VIEWS_WITH_TEXT collects views whose text contains the given text, ignoring
                // case.
                list.getAdapter().getView(i, null, list).findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
                if (!found.isEmpty()) {
                    return true;
                }
            }
        } else if (view instanceof android.view.ViewGroup) {
            // Other containers are searched depth first, child by child; a plain view, or a tree
            // with no match, yields false.
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
