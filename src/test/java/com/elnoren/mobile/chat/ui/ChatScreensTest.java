/*
 * Drives chat screens under Robolectric, each built from the intent its caller sends or from the
 * intent a previous screen started, then checks what it shows or sends. Tests that need the
 * network run a local HttpServer on a free port and point the static ApiUrls.MOBILE_LEARN_URL at
 * it. Shared singletons are seeded before use and reset in finally blocks, so that no test sees
 * another's state. build starts each activity and records its controller, and close destroys the
 * activities newest first, restores the URL and stops any server. Background work is awaited by
 * loops that sleep 20 ms and idle the main looper, up to 500 times.
 */
package com.elnoren.mobile.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.bean.AttMapLocation;
import com.elnoren.mobile.chat.widget.ViewAttachmentMapLocation;
import android.widget.TextView;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import java.lang.reflect.Field;
import java.util.Map;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import static org.junit.Assert.assertFalse;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import app.chat.group2.ConversationFolderFragment;
import app.config.ApiUrls;
import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.bean.ConversationFolder;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CopyOnWriteArrayList;
import org.robolectric.RuntimeEnvironment;

import com.elnoren.mobile.chat.widget.ChatRecordItemView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import app.account.AccountStorage;
import app.chat.group.ChatCacheManager;
import app.chat.group.GroupCache;
import app.chat.group.MessageSpeciesManager;
import app.core.mobile.chat.group.ConversationListFragment;
import app.chat.group2.ConversationAdapter2;
import app.datalist.IntentExtras;
import android.webkit.WebView;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.mobile.webapp.ui.WebAppViewerFragment;
import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.chat.manager.ConversationFolderManager;
import app.chat.group2.GroupMsgReadersFragment;
import app.chat.group2.MessageMergeFragment;
import app.search.FragmentStarter;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import com.elnoren.mobile.chat.MessageSpecies;
import app.chat.group2.GroupUnreadReadersFragment;
import chat.text.MessageQueue;
import com.elnoren.mobile.chat.bean.MsgReadUserInfo;
import com.elnoren.mobile.chat.bean.MsgReadUsers;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.elnoren.mobile.chat.bean.MissionStatusBean;
import app.chat.group.ChatMessageList;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.mobileoa.schedule.ScheduleDetailActivity;
import com.elnoren.mobile.mobileoa.schedule.ScheduleInfo;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The chat screens that first-commit rows, fragments and handlers open, each built from the intent its caller sends. */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {

    /**
     * Every activity started through build, newest at index 0, so close tears them down in reverse
     * order of creation.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    /**
     * Read when the test instance is created, before any test changes the URL, so close can
     * restore it.
     */
    private final String host = ApiUrls.MOBILE_LEARN_URL;
    /**
     * Stays null in tests that need no network; close checks for that.
     */
    private HttpServer server;

    @After
    public void close() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        ApiUrls.MOBILE_LEARN_URL = host;
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void tappingAMessagesTextShowsItInBigLetters() {
        // Passing true to getConversation creates the conversation if it is missing, so the
        // appended text message becomes row 0 of the chat.
        EMClient.getInstance().chatManager().getConversation("u71", EMConversation.EMConversationType.Chat, true)
                .appendMessage(EMMessage.createTxtSendMessage("meet at the gate", "u71"));
        ChattingActivity chat = build(ChattingActivity.class, new Intent().putExtra("imUsername", "u71"));
        // Asks the adapter for row 0 directly, so the test need not wait for a layout pass to
        // produce the row.
        ChatRecordItemView row = (ChatRecordItemView) chat.messageAdapter.getView(0, null, chat.chatListView);
        row.textMessageView.textView.performClick();

        // The tap on the message text started the big-text screen; its intent is taken from the
        // chat's shadow and used to build that screen.
        ChatMessageBigTextActivity big = build(ChatMessageBigTextActivity.class, shadowOf(chat).getNextStartedActivity());
        assertEquals("meet at the gate", big.textView.getText().toString());
        // A tap on the enlarged text closes the screen.
        big.textView.performClick();
        assertTrue(big.isFinishing());
    }

    @Test
    public void aFoldersMenuCreatesASubfolderUnderIt() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Records the query string: the parent id and the new name travel as URL parameters. The
        // reply describes the created folder with pid f9 and level 2.
        server.createContext("/apis/saveFolder", exchange -> {
            asked.add(exchange.getRequestURI().getQuery());
            byte[] body = "{\"result\":1,\"data\":{\"id\":\"f10\",\"pid\":\"f9\",\"name\":\"Labs\",\"level\":2}}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            // Closing the exchange ends the response, so the client gets a complete reply.
            exchange.close();
        });
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";

        // the intent ConversationFragment sends when a folder row is opened
        ConversationFolder folder = new ConversationFolder();
        folder.setId("f9");
        folder.setName("Physics");
        folder.setLevel(1);
        Bundle bundle = new Bundle();
        bundle.putParcelable("folder", folder);
        ConversationListInFolderActivity inFolder = build(ConversationListInFolderActivity.class,
                new Intent().putExtras(bundle));
        // The folder list fragment sits in android.R.id.content, the root container of the
        // activity.
        ConversationFolderFragment fragment = (ConversationFolderFragment) inFolder.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);

        // Opens the title's popup menu, then reads its list from the latest popup window the
        // application shadow recorded.
        fragment.showMorePopup(fragment.titleText);
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listView);
        // The new-folder entry is the second item of the menu, which is why position 1 is tapped.
        assertEquals(inFolder.getString(R.string.public_new_folder), menu.getAdapter().getItem(1));
        menu.performItemClick(null, 1, 1);

        CreateConversationFolderActivity create = build(CreateConversationFolderActivity.class,
                shadowOf(inFolder).getNextStartedActivity());
        ((EditText) create.findViewById(R.id.etFolderName)).setText("Labs");
        create.findViewById(R.id.btnRight).performClick();
        // Waits up to 500 × 20 ms, about 10 s, for the save to come back and close the screen;
        // idling the looper lets the response callback run.
        for (int i = 0; i < 500 && !create.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(create.isFinishing());
        assertEquals(1, asked.size());
        // Exactly one save request, carrying the parent f9 of the folder it was opened from and
        // the typed name.
        assertTrue(asked.get(0), asked.get(0).contains("pid=f9") && asked.get(0).contains("name=Labs"));
    }

    @Test
    public void aLocationAttachmentOpensItsPlaceOnTheMap() {
        AttMapLocation location = new AttMapLocation();
        location.setName("North Library");
        location.setAddress("12 College Road");
        location.setLatitude(39.9);
        location.setLongitude(116.3);
        Attachment attachment = new Attachment();
        attachment.setAtt_map_location(location);
        // A bare Activity serves only as the context that hosts the attachment view and records
        // the intent its click starts.
        Activity host = build(Activity.class, new Intent());
        ViewAttachmentMapLocation view = new ViewAttachmentMapLocation(host);
        view.setAttachment(attachment, true);
        view.contentView.performClick();

        // The intent started by the click is used to build the map screen, which must show the
        // name and address set on the attachment.
        ShowLocationMapActivity map = build(ShowLocationMapActivity.class, shadowOf(host).getNextStartedActivity());
        assertEquals("North Library", ((TextView) map.findViewById(R.id.tvLocationName)).getText().toString());
        assertEquals("12 College Road", ((TextView) map.findViewById(R.id.tvLocationAddress)).getText().toString());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aNewGroupsDetailShowsItsNameAndSaysWhenTheRenameFails() throws Exception {
        EMGroup group = new EMGroup("g56");
        group.setGroupName("Study pals");
        // The group manager keeps its groups in a private map, reached by reflection so g56 is
        // known without a chat server; finally removes it so later tests do not see it.
        Field groups = EMGroupManager.class.getDeclaredField("groups");
        groups.setAccessible(true);
        ((Map<String, EMGroup>) groups.get(EMClient.getInstance().groupManager())).put("g56", group);
        try {
            // the intent GroupCreator.openGroupDetail sends once the chat server made the group
            ConversationNewGroupDetailActivity detail = build(ConversationNewGroupDetailActivity.class,
                    new Intent().putExtra("imGroupName", "g56"));
            // The name field is filled from the seeded group when the screen opens.
            EditText name = (EditText) detail.findViewById(R.id.et_group_name);
            assertEquals("Study pals", name.getText().toString());

            name.setText("Study friends");
            detail.findViewById(R.id.btn_save).performClick();
            // Waits up to about 10 s for the first toast, which reports the result of the save.
            for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // the chat server stand-in is unreachable: the rename fails and the page stays
            assertEquals(detail.getString(R.string.group_detail_save_failed), ShadowToast.getTextOfLatestToast());
            assertFalse(detail.isFinishing());
        } finally {
            ((Map<String, EMGroup>) groups.get(EMClient.getInstance().groupManager())).remove("g56");
        }
    }

    @SuppressWarnings("unchecked")
    @Test
    public void transferringAGroupOpensItsMembersToPickTheNewOwner() throws Exception {
        EMGroup group = new EMGroup("g55");
        group.setOwner("u1");
        // Gives the group an owner and two members so the manage screen has people to offer as the
        // new owner.
        group.setMembers(java.util.Arrays.asList("u2", "u3"));
        Field groups = EMGroupManager.class.getDeclaredField("groups");
        groups.setAccessible(true);
        ((Map<String, EMGroup>) groups.get(EMClient.getInstance().groupManager())).put("g55", group);
        try {
            ConversationGroupDetailActivity detail = build(ConversationGroupDetailActivity.class,
                    new Intent().putExtra("imGroupName", "g55"));
            // The manage screen's class is read from the started intent, not named here, so the
            // test follows whatever screen the header opens.
            detail.groupHeader.findViewById(R.id.tvGroupManage).performClick();
            Intent manageIntent = shadowOf(detail).getNextStartedActivity();
            Activity manage = build(Class.forName(manageIntent.getComponent().getClassName()).asSubclass(Activity.class),
                    manageIntent);
            manage.findViewById(R.id.tvTransferGroup).performClick();

            // The transfer row starts its picker for a result, so the intent is taken from the
            // for-result queue.
            ShadowActivity.IntentForResult pick = shadowOf(manage).getNextStartedActivityForResult();
            // Only the low 16 bits carry the request code; the support library puts a fragment's
            // index above them when a fragment starts the activity.
            assertEquals(25, pick.requestCode & 0xffff);
            SelectNewOwnerActivity owner = build(SelectNewOwnerActivity.class, pick.intent);
            // an unknown group would close the page at once
            assertFalse(owner.isFinishing());
            assertEquals(owner.getString(R.string.message_chatinfo_select_new),
                    ((TextView) owner.findViewById(R.id.tvTitle)).getText().toString());
        } finally {
            ((Map<String, EMGroup>) groups.get(EMClient.getInstance().groupManager())).remove("g55");
        }
    }

    @Test
    public void aSchedulesMessageCardOpensTheChatAtThatMessage() {
        try {
            // The sixth of forty messages is the one the card points to, away from both ends of
            // the conversation.
            String foundId = fillConversation("u91", EMConversation.EMConversationType.Chat);
            // The card's intent opens the search chat screen, which must scroll so that the
            // pointed message is the first row shown.
            ChattingForSearchActivity chat = build(ChattingForSearchActivity.class, openMessageCard("u91", foundId));
            assertEquals(foundId, firstShownMessageId(chat));
        } finally {
            // Deletes the conversation so later tests start without these forty messages.
            EMClient.getInstance().chatManager().deleteConversation("u91", true);
        }
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aSchedulesCardOfACourseMessageOpensTheCourseChatAtThatMessage() throws Exception {
        Field groups = EMGroupManager.class.getDeclaredField("groups");
        groups.setAccessible(true);
        ((Map<String, EMGroup>) groups.get(EMClient.getInstance().groupManager())).put("g92", new EMGroup("g92"));
        // A course whose chat id matches the group, so the card opens the course chat rather than
        // a plain group chat.
        Clazz clazz = new Clazz();
        clazz.chatid = "g92";
        clazz.name = "Optics class 2";
        // the course list as the chat cache holds it once loaded
        ChatCacheManager.getInstance(RuntimeEnvironment.getApplication()).allClazzes = java.util.Arrays.asList(clazz);
        try {
            String foundId = fillConversation("g92", EMConversation.EMConversationType.GroupChat);
            CourseChatForSearchActivity chat = build(CourseChatForSearchActivity.class, openMessageCard("g92", foundId));
            // The course chat must be bound to the group named in the card.
            assertEquals("g92", CourseChatActivity.getGroupId(chat));
            assertEquals(foundId, firstShownMessageId(chat));
        } finally {
            // Undoes the seeded course list, group and conversation in the reverse order of their
            // setup.
            ChatCacheManager.getInstance(RuntimeEnvironment.getApplication()).allClazzes = null;
            ((Map<String, EMGroup>) groups.get(EMClient.getInstance().groupManager())).remove("g92");
            EMClient.getInstance().chatManager().deleteConversation("g92", true);
        }
    }

    @Test
    public void theCourseMissionsRowListsTheMissionsAndCountsTheUnseen() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apis/activeList", exchange -> {
            asked.add(exchange.getRequestURI().getQuery());
            // Two missions, one with isLook 0 and one with 1; the study tab must count one unseen
            // mission, giving the suffix "(1)".
            byte[] body = "{\"status\":1,\"data\":[{\"nameOne\":\"Lab report\",\"isLook\":0},{\"nameOne\":\"Quiz 3\",\"isLook\":1}]}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        // The signed-in account supplies the puid 2002 that the request must carry as Puids.
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        try {
            // the intent ConversationFragment sends for a course missions row (type 23)
            CourseMissionListActivity missions = build(CourseMissionListActivity.class, new Intent());
            TextView tab = (TextView) missions.findViewById(R.id.rbtnLeft);
            String expected = missions.getString(R.string.course_mission_tab_study) + "(1)";
            // contentEquals compares with the tab's CharSequence text without building a String
            // each pass; the loop ends once the count has arrived.
            for (int i = 0; i < 500 && !expected.contentEquals(tab.getText()); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(expected, tab.getText().toString());
            // The first request asks for page parameter p1=0 on behalf of the account's puid.
            assertTrue(asked.get(0), asked.get(0).contains("p1=0") && asked.get(0).contains("Puids=2002"));
            ListView list = (ListView) missions.findViewById(R.id.listView);
            // Skipping the header rows makes getItemAtPosition return the first mission, not a
            // header.
            assertEquals("Lab report", ((MissionStatusBean.MissionItem) list.getItemAtPosition(list.getHeaderViewsCount())).getNameOne());
        } finally {
            // Removes the stored account and the in-memory current account so later tests run
            // signed out.
            AccountStorage.clear(AccountManager.getInstance().application);
            AccountManager.getInstance().currentAccount = null;
        }
    }

    @Test
    public void theReadersSearchFindsAReaderOfTheMessageByName() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apis/user/getUser4C", exchange -> {
            byte[] body = "{\"result\":1,\"msg\":[{\"uid\":\"u301\",\"name\":\"Ann Lee\"},{\"uid\":\"u302\",\"name\":\"Bob Stone\"}]}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        MsgReadUsers users = new MsgReadUsers();
        for (String uid : new String[]{"u301", "u302"}) {
            MsgReadUserInfo reader = new MsgReadUserInfo();
            reader.setFromUid(uid);
            // Each reader is given a time here; the unread test below leaves the time unset and
            // finds its members on the unread tab instead.
            reader.setTime(1000L);
            users.add(reader);
        }
        // Readers are keyed by message id, matching the msgId extra the screen is opened with.
        MessageQueue.getInstance().put("m301", users);
        // Starts from an emptied group map and adds only g301, the group named in the intent.
        GroupCache.getInstance().reloadGroupMap();
        GroupCache.getInstance().cacheGroup(new EMGroup("g301"));
        try {
            // the extras GroupReadersClickListener hands from a sent group message
            GroupMsgReadersActivity readers = build(GroupMsgReadersActivity.class,
                    new Intent().putExtra("groupId", "g301").putExtra("msgId", "m301"));
            GroupMsgReadersFragment tab = null;
            // Matches the class exactly, skipping subclasses; if several fragments match, the last
            // one wins.
            for (android.support.v4.app.Fragment fragment : readers.getSupportFragmentManager().getFragments()) {
                if (fragment.getClass() == GroupMsgReadersFragment.class) {
                    tab = (GroupMsgReadersFragment) fragment;
                }
            }
            // Both readers must be listed, with names fetched from the server, before the search
            // is opened.
            waitForRows(tab, 2);
            tab.searchBar.performClick();

            GroupMsgReadersSearchActivity search = build(GroupMsgReadersSearchActivity.class,
                    shadowOf(readers).getNextStartedActivity());
            // its own reload of the readers ends (the people were just fetched, so it lists none)
            for (int i = 0; i < 500 && search.listFragment.reloadView.getVisibility() != View.VISIBLE
                    && search.listFragment.adapter.getCount() < 2; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Changing the text filters the list, and one idle applies it. The lower-case word
            // matches one of the two names, so the filter ignores case.
            search.searchEdit.setText("bob");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, search.listFragment.adapter.getCount());
            assertEquals("Bob Stone", ((ContactPersonInfo) search.listFragment.adapter.getItem(0)).getName());
        } finally {
            // Dropping the singleton makes the next getInstance start with an empty queue; the
            // group map is emptied again below.
            MessageQueue.instance = null;
            GroupCache.getInstance().reloadGroupMap();
        }
    }

    @Test
    public void clearingTheReadersSearchListsEveryReaderAgain() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apis/user/getUser4C", exchange -> {
            byte[] body = "{\"result\":1,\"msg\":[{\"uid\":\"u311\",\"name\":\"Ann Lee\"},{\"uid\":\"u312\",\"name\":\"Bob Stone\"}]}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        MsgReadUsers users = new MsgReadUsers();
        for (String uid : new String[]{"u311", "u312"}) {
            MsgReadUserInfo reader = new MsgReadUserInfo();
            reader.setFromUid(uid);
            reader.setTime(1000L);
            users.add(reader);
        }
        MessageQueue.getInstance().put("m311", users);
        GroupCache.getInstance().reloadGroupMap();
        GroupCache.getInstance().cacheGroup(new EMGroup("g311"));
        try {
            GroupMsgReadersActivity readers = build(GroupMsgReadersActivity.class,
                    new Intent().putExtra("groupId", "g311").putExtra("msgId", "m311"));
            GroupMsgReadersFragment tab = null;
            for (android.support.v4.app.Fragment fragment : readers.getSupportFragmentManager().getFragments()) {
                if (fragment.getClass() == GroupMsgReadersFragment.class) {
                    tab = (GroupMsgReadersFragment) fragment;
                }
            }
            waitForRows(tab, 2);
            tab.searchBar.performClick();

            GroupMsgReadersSearchActivity search = build(GroupMsgReadersSearchActivity.class,
                    shadowOf(readers).getNextStartedActivity());
            // Ends when the search's own reload either shows its reload view or lists both
            // readers, whichever comes first.
            for (int i = 0; i < 500 && search.listFragment.reloadView.getVisibility() != View.VISIBLE
                    && search.listFragment.adapter.getCount() < 2; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            search.searchEdit.setText("bob");
            shadowOf(Looper.getMainLooper()).idle();
            // Clearing the word must bring back both readers, not leave the last filtered result.
            search.searchEdit.setText("");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, search.listFragment.adapter.getCount());
        } finally {
            MessageQueue.instance = null;
            GroupCache.getInstance().reloadGroupMap();
        }
    }

    @Test
    public void theUnreadSearchFindsAnUnreadMemberAndHandsTheRemindListBack() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apis/user/getUser4C", exchange -> {
            byte[] body = "{\"result\":1,\"msg\":[{\"uid\":\"u401\",\"name\":\"Ann Lee\"},{\"uid\":\"u402\",\"name\":\"Bob Stone\"}]}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        MsgReadUsers users = new MsgReadUsers();
        for (String uid : new String[]{"u401", "u402"}) {
            MsgReadUserInfo reader = new MsgReadUserInfo();
            reader.setFromUid(uid);
            // No read time is set, so these members belong on the unread tab.
            users.add(reader);
        }
        MessageQueue.getInstance().put("m401", users);
        GroupCache.getInstance().reloadGroupMap();
        GroupCache.getInstance().cacheGroup(new EMGroup("g401"));
        try {
            GroupMsgReadersActivity readers = build(GroupMsgReadersActivity.class,
                    new Intent().putExtra("groupId", "g401").putExtra("msgId", "m401"));
            GroupUnreadReadersFragment tab = null;
            for (android.support.v4.app.Fragment fragment : readers.getSupportFragmentManager().getFragments()) {
                // Unlike the readers tests, instanceof also accepts a subclass of the unread
                // fragment.
                if (fragment instanceof GroupUnreadReadersFragment) {
                    tab = (GroupUnreadReadersFragment) fragment;
                }
            }
            // Waits until the tab shows both unread members before opening the search.
            for (int i = 0; i < 500 && tab.shownMembers.size() < 2; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            tab.searchBar.performClick();

            // The tab starts its search for a result; the intent is read from the activity's
            // for-result queue.
            GroupMsgUnReadersRemindSearchActivity search = build(GroupMsgUnReadersRemindSearchActivity.class,
                    shadowOf(readers).getNextStartedActivityForResult().intent);
            // One member's name contains the typed word, so one row is shown.
            search.searchEdit.setText("ann");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, search.listFragment.shownMembers.size());
            assertEquals("Ann Lee", search.listFragment.shownMembers.get(0).getName());
            // The left button hands the picks back. The result keeps both members already picked
            // on the tab, in their order, not only the one found by the search.
            search.findViewById(R.id.btnLeft).performClick();
            // both unread members, picked on the tab, stay picked for the reminder
            ArrayList<ContactPersonInfo> picked = shadowOf(search).getResultIntent()
                    .getParcelableArrayListExtra("selectedItems");
            assertEquals(2, picked.size());
            assertEquals("Bob Stone", picked.get(1).getName());
        } finally {
            MessageQueue.instance = null;
            GroupCache.getInstance().reloadGroupMap();
        }
    }

    @Test
    public void aMessageKindsSearchListsTheMessagesWithTheTypedWord() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apis/myNoticesV2Page", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            asked.add(query);
            // Answers with a different title when the query contains keyword=exam, so the test can
            // tell the search's reply from the first load.
            String title = query.contains("keyword=exam") ? "Exam moved to Friday" : "Welcome";
            byte[] body = ("{\"result\":1,\"data\":{\"allCount\":1,\"list\":[{\"title\":\"" + title + "\"}]}}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // The species list is shared state; the old one is kept here and restored in finally.
        List<MessageSpecies> kinds = MessageSpeciesManager.getSpeciesList();
        MessageSpecies kind = new MessageSpecies();
        kind.setType(31);
        kind.setId("s31");
        // The extra below carries "31", the kind's type, while the request is checked for id=s31,
        // the kind's id. The screen must therefore resolve the type to the id through this list.
        MessageSpeciesManager.setSpeciesList(java.util.Arrays.asList(kind));
        try {
            // what ConversationFragment.openMessageSpeciesDetail starts for a message kind's row
            Activity host = build(Activity.class, new Intent());
            // FragmentStarter starts an activity that hosts the fragment; its class is read from
            // the started intent.
            FragmentStarter.startFragment(host, new Intent(host, MessageMergeFragment.class)
                    .putExtra("messageSpeciesId", "31").putExtra("title", "School news"));
            // Java evaluates arguments left to right, so peek reads the component's class while
            // the intent is still queued, and getNextStartedActivity then removes the same intent.
            Activity list = build(Activity.class.getClassLoader().loadClass(shadowOf(host).peekNextStartedActivity()
                    .getComponent().getClassName()).asSubclass(Activity.class), shadowOf(host).getNextStartedActivity());
            // The list's first load must arrive before the search bar is tapped.
            waitFor(asked, 1);
            list.findViewById(R.id.searchBar).performClick();

            MessageSearchActivity search = build(MessageSearchActivity.class, shadowOf(list).getNextStartedActivity());
            // The search field has no id here, so it is reached as the first child of the first
            // child of the content root.
            EditText word = (EditText) ((ViewGroup) ((ViewGroup) search.findViewById(android.R.id.content))
                    .getChildAt(0)).getChildAt(0);
            word.setText("exam");
            word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // The second request is the one sent by the keyword search.
            waitFor(asked, 2);
            assertTrue(asked.get(1), asked.get(1).contains("id=s31") && asked.get(1).contains("keyword=exam"));
            MessageMergeFragment found = (MessageMergeFragment) search.getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_container);
            // The reply is parsed in the background; waits up to about 10 s for the found messages
            // to appear.
            for (int i = 0; i < 500 && MessageMergeFragment.getMessages(found).isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("Exam moved to Friday", MessageMergeFragment.getMessages(found).get(0).getTitle());
        } finally {
            MessageSpeciesManager.setSpeciesList(kinds);
        }
    }

    /**
     * Polls up to 500 times at 20 ms, about 10 s, until count requests have arrived. It then
     * asserts the exact count, so extra requests also fail the test.
     */
    private static void waitFor(List<String> asked, int count) throws InterruptedException {
        for (int i = 0; i < 500 && asked.size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, asked.size());
    }

    @Test
    public void movingAConversationOutOfItsFolderAsksTheServerAndCloses() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apis/move", exchange -> {
            asked.add(exchange.getRequestURI().getQuery());
            byte[] body = "{\"result\":1}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        ConversationFolder labs = new ConversationFolder();
        labs.setId("f21");
        labs.setName("Labs");
        labs.setLevel(1);
        // Reset before and after the test, so the folder list holds only what this test saves.
        ConversationFolderManager.reset();
        // Saves folder f21 locally so the move screen can offer it as a target.
        ConversationFolderManager.getInstance(RuntimeEnvironment.getApplication()).saveFolder(labs);
        try {
            ConversationInfo chat = new ConversationInfo();
            chat.setId("u61");
            chat.setType(1);
            chat.setTitle("Ann Lee");
            // the intent ConversationFolderFragment.onItemMove sends for a row of folder f9 (the row's swipe menu is heavy to reach)
            MoveConversationFolderActivity move = build(MoveConversationFolderActivity.class,
                    new Intent().putExtra("conversationInfo", chat).putExtra("curFolderId", "f9"));
            ListView folders = (ListView) move.findViewById(R.id.lvFolder);
            // Scans the rows from the bottom up for f21. If it is absent the scan stops at row 0,
            // and the name assertion below fails.
            int row = folders.getCount() - 1;
            while (row > 0 && !"f21".equals(((ConversationFolder) folders.getItemAtPosition(row)).getId())) {
                row--;
            }
            assertEquals("Labs", ((ConversationFolder) folders.getItemAtPosition(row)).getName());
            // Tapping the target folder sends the move request; the screen then finishes with
            // RESULT_OK.
            folders.performItemClick(null, row, row);
            for (int i = 0; i < 500 && !move.isFinishing(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(Activity.RESULT_OK, shadowOf(move).getResultCode());
            // The query must name the target folder f21 and, under the parameter toString, the
            // conversation id u61.
            assertTrue(asked.get(0), asked.get(0).contains("targetFolder=f21") && asked.get(0).contains("toString=u61"));
        } finally {
            ConversationFolderManager.reset();
        }
    }

    @Test
    public void aPagesChatPickerHandsThePickedGroupChatBackToThePage() throws Exception {
        // A cached group with a name the page's reply can be checked for.
        EMGroup group = new EMGroup("g501");
        group.setGroupName("Study pals");
        GroupCache.getInstance().reloadGroupMap();
        GroupCache.getInstance().cacheGroup(group);
        // the joined groups were fetched earlier in the run (the chat server stand-in answers no fetch)
        boolean autoRefresh = ConversationListFragment.isAutoRefresh();
        // Turns off automatic refresh so the picker lists only the cached group; finally restores
        // the old setting.
        ConversationListFragment.setAutoRefresh(false);
        try {
            WebAppViewerActivity page = build(WebAppViewerActivity.class,
                    new Intent().putExtra("url", "http://localhost/page"));
            // Calls the bridge object registered on the WebView, the same one page script would
            // call, asking the app to pick at most 3 chats.
            WebView webView = WebAppViewerActivity.accessAppWebView(page).getWebClient().getWebView();
            ((WebAppViewerFragment.JsInterfaceBridge) shadowOf(webView)
                    .getJavascriptInterface(WebAppViewerFragment.JS_BRIDGE_NAME))
                    .postNotification("CLIENT_SELECT_CHAT", "{\"maxSelectLimitCount\":3}");
            shadowOf(Looper.getMainLooper()).idle();
            // The page starts the chat picker for a result; the request intent is kept to deliver
            // the answer back.
            ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();

            MyChatGroupsActivity groups = build(MyChatGroupsActivity.class, pick.intent);
            ConversationListFragment list = (ConversationListFragment) groups.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            // The list fills asynchronously; waits up to about 10 s for its first row.
            for (int i = 0; i < 500 && ConversationListFragment.getAdapter(list).getCount() == 0; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            View row = ConversationListFragment.getAdapter(list).getView(0, null, list.listView);
            // Ticks the row's checkbox, then confirms with the title bar's right button, which
            // finishes with RESULT_OK.
            row.findViewById(R.id.cb_selected).performClick();
            list.titleBar.rightButton.performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(groups).getResultCode());

            // Delivers the picker's result to the page as the system would, then idles so the page
            // can answer its script.
            shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(groups).getResultIntent());
            shadowOf(Looper.getMainLooper()).idle();
            // The page must be told through jsBridge.trigger for CLIENT_SELECT_CHAT, with the
            // picked group's name in the payload.
            String script = shadowOf(webView).getLastEvaluatedJavascript();
            assertTrue(script, script.startsWith("jsBridge.trigger('CLIENT_SELECT_CHAT'") && script.contains("Study pals"));
        } finally {
            ConversationListFragment.setAutoRefresh(autoRefresh);
            GroupCache.getInstance().reloadGroupMap();
        }
    }

    @Test
    public void theGroupChatSearchFindsAGroupAndHandsThePickBack() throws Exception {
        // Two cached groups, so a search for one of them must leave out the other.
        GroupCache.getInstance().reloadGroupMap();
        for (String[] g : new String[][]{{"g511", "Study pals"}, {"g512", "Chess club"}}) {
            EMGroup group = new EMGroup(g[0]);
            group.setGroupName(g[1]);
            GroupCache.getInstance().cacheGroup(group);
        }
        boolean autoRefresh = ConversationListFragment.isAutoRefresh();
        ConversationListFragment.setAutoRefresh(false);
        try {
            // the extras SelectChatHandler sends (driven from the page in the test above)
            MyChatGroupsActivity groups = build(MyChatGroupsActivity.class, new Intent()
                    .putExtra(IntentExtras.extraFrom, IntentExtras.fromSelectChat).putExtra("choiceModel", true));
            // Opened in choice mode for a chat selection, so the list's search returns picks
            // instead of opening chats.
            ConversationListFragment list = (ConversationListFragment) groups.getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_container);
            list.searchBar.performClick();

            MyChatGroupSearchActivity search = build(MyChatGroupSearchActivity.class,
                    shadowOf(groups).getNextStartedActivityForResult().intent);
            search.searchEdit.setText("Chess");
            // Waits until the search list holds exactly one row, since the filter applies
            // asynchronously.
            for (int i = 0; i < 500 && ConversationListFragment.getAdapter(search.listFragment).getCount() != 1; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            ConversationAdapter2 rows = ConversationListFragment.getAdapter(search.listFragment);
            assertEquals(1, rows.getCount());
            assertEquals("Chess club", ((ConversationInfo) rows.getItem(0)).getTitle());
            // Ticks the found row, then the left button returns the pick to the caller.
            rows.getView(0, null, search.listFragment.listView).findViewById(R.id.cb_selected).performClick();
            search.findViewById(R.id.btnLeft).performClick();
            ArrayList<ConversationInfo> picked = shadowOf(search).getResultIntent()
                    .getParcelableArrayListExtra("selectedItems");
            // The pick handed back is the group whose name matched, g512.
            assertEquals("g512", picked.get(0).getId());
        } finally {
            ConversationListFragment.setAutoRefresh(autoRefresh);
            GroupCache.getInstance().reloadGroupMap();
        }
    }

    private static void waitForRows(GroupMsgReadersFragment list, int count) throws InterruptedException {
        // The adapter stays null until the fragment has built it, so null counts as not ready yet.
        for (int i = 0; i < 500 && (list.adapter == null || list.adapter.getCount() < count); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Asserts the exact count, so a list with more rows also fails.
        assertEquals(count, list.adapter.getCount());
    }

    /** Forty messages a minute apart; returns the id of the sixth, the one a card points to. */
    private static String fillConversation(String chatId, EMConversation.EMConversationType type) {
        // true creates the conversation if it does not exist yet.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(chatId, type, true);
        for (int i = 0; i < 40; i++) {
            EMMessage message = EMMessage.createTxtSendMessage("line " + i, chatId);
            // Times run from a fixed base in steps of 60,000 ms, so message 5 sits at base +
            // 300,000 and message 39 at base + 2,340,000.
            message.setMsgTime(1600000000000L + i * 60000L);
            conversation.appendMessage(message);
        }
        // The id of the sixth message, read back from the conversation after appending.
        return conversation.getAllMessages().get(5).getMsgId();
    }

    /** Taps the message card of a shared schedule and returns the intent it sends. */
    private Intent openMessageCard(String chatId, String messageId) {
        ScheduleInfo card = new ScheduleInfo();
        card.setTitle("Call back");
        // The attachment JSON points at the given conversation and message, which the card opens
        // when tapped.
        card.setAttContent("{\"attachmentType\":42,\"att_chat_message\":{\"conversationId\":\"" + chatId + "\","
                + "\"messageId\":\"" + messageId + "\"}}");
        ScheduleDetailActivity schedule = build(ScheduleDetailActivity.class,
                new Intent().putExtra("typeFrom", -2).putExtra("cardInfo", card));
        // The card's attachment is the first child of its attachment layout; tapping it starts the
        // chat screen.
        schedule.attachmentLayout.getChildAt(0).performClick();
        return shadowOf(schedule).getNextStartedActivity();
    }

    private static String firstShownMessageId(ChattingActivity chat) {
        // the messages load on a background thread: wait for them (up to ~15 s)
        for (int i = 0; i < 150 && ChatMessageList.getMessageList(chat.chatList).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A further 500 ms of looper time lets work posted after the list filled run before the
        // position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Converts the first visible list position to a message index: with one header row and
        // position 6, the message at index 5 is read.
        int row = chat.chatListView.getFirstVisiblePosition() - chat.chatListView.getHeaderViewsCount();
        return ChatMessageList.getMessageList(chat.chatList).get(row).message.getMsgId();
    }

    private <T extends Activity> T build(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, resume and becoming visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Added at the front, so close destroys later screens before the screens that started
        // them.
        controllers.add(0, controller);
        // Runs the work queued during setup, so the returned activity has finished its first pass.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }
}
