/*
 * Drives the group topic list fragment inside a Robolectric activity whose API calls go to a local
 * HTTP server. open() binds the server to a free loopback port, points the shared
 * ApiUrls.MOBILE_LEARN_URL at it and signs in a given account. It then attaches the fragment and
 * waits until the topic list was requested and operationAuth is set; each test then adds further
 * endpoints with answer() and clicks through the page. Responses arrive on other threads, so
 * waitFor sleeps and drains the main looper until a condition holds. tearDown must undo the static
 * state, because the URL and the current account outlive a single test.
 */
package app.group.listener2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.common.dialog.CustomDialog;
import app.config.ApiUrls;
import app.study.main.group.topic.TopicListFragment2;

import com.elnoren.mobile.attachment.AttachmentViewLayout;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.Topic;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The group topic list's join bar, more menu and topic popup, answered by a local server. */
@RunWith(RobolectricTestRunner.class)
public class TopicListJoinMenuTest {
    /**
     * Created in open(); tearDown stops it with no null check, so every test has to call open()
     * first.
     */
    private HttpServer server;
    /**
     * The URL value from before open() changed it, put back in tearDown so later tests see the
     * usual host.
     */
    private String host;
    private ActivityController<FragmentActivity> controller;
    /**
     * Written by server threads while the test thread reads it; the copy-on-write list lets both
     * run without a ConcurrentModificationException. Only the path is kept, so a query string
     * never stops contains() from matching, and repeats stay, which the count of circle loads
     * relies on.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();

    @After
    public void tearDown() {
        // Null only if open() failed before the activity was built.
        if (controller != null) {
            // Winds the activity down first, so the page is gone before its server and account are
            // removed.
            controller.pause().stop().destroy();
        }
        ApiUrls.MOBILE_LEARN_URL = host;
        server.stop(0);
        // Clears the signed-in account so the next test starts with none.
        AccountManager.getInstance().currentAccount = null;
    }

    /**
     * Serves every request to the path with status 200 and the given JSON. The body is turned into
     * UTF-8 bytes once, so the declared length is the byte count, not the character count; a path
     * can be registered only once per server, or createContext throws.
     */
    private void answer(String path, String json) {
        final byte[] body = json.getBytes(StandardCharsets.UTF_8);
        server.createContext(path, exchange -> {
            // Recorded before the reply is sent, so a wait on this list can end while the client
            // is still reading the body.
            asked.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(200, body.length);
            // Closing the body stream completes the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    /**
     * Polls for up to 750 rounds of 20 ms, about 15 seconds of sleeping, running posted
     * main-thread work after each sleep so callbacks from finished requests take effect. A
     * condition that is already true costs no sleep; one still false after the last round fails
     * the assertion.
     */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private TopicListFragment2 open(String groupJson, String topicsJson) throws Exception {
        // Port 0 lets the system pick a free port, read back below through getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Wraps the given JSON as the data of a successful response, result 1.
        answer("/apis/circle", "{\"result\":1,\"data\":" + groupJson + "}");
        answer("/apis/topicList", "{\"result\":1,\"data\":" + topicsJson + "}");
        server.start();
        host = ApiUrls.MOBILE_LEARN_URL;
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        account.setName("Ann");
        // Installed straight into the manager's field, which tearDown sets back to null.
        AccountManager.getInstance().currentAccount = account;
        Group group = new Group();
        group.setId("7");
        group.setName("Maths");
        Bundle args = new Bundle();
        // The fragment takes its group from the "group" argument; id 7 matches the JSON the server
        // returns.
        args.putParcelable("group", group);
        // setup() takes the activity through create, start and resume before the fragment is
        // added.
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        TopicListFragment2 fragment = new TopicListFragment2();
        fragment.setArguments(args);
        // commitNow attaches the fragment at once, so its views are in the activity when the wait
        // below starts.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Waits for both the list request and operationAuth, so the clicks that follow meet a page
        // that already has its rights.
        waitFor(() -> asked.contains("/apis/topicList") && fragment.operationAuth != null);
        return fragment;
    }

    @Test
    public void theJoinBarJoinsTheGroupAndThenItsChat() throws Exception {
        // status_join 0 is the state in which the join bar is used; groupChatId c9 names the chat
        // joined afterwards.
        open("{\"id\":\"7\",\"name\":\"Maths\",\"status_join\":0,\"groupChatId\":\"c9\"}",
                "{\"list\":[]}");
        // Registered only after open(), since the server exists from there on.
        answer("/apis/joinCircle", "{\"result\":1}");

        controller.get().findViewById(R.id.tvAddGroup).performClick();
        // The welcome toast carries the group name Maths from the circle response.
        waitFor(() -> ShadowToast.showedToast("欢迎加入Maths小组，快去留下你的足迹吧"));
        // The group's details load again, so the page follows the member's rights.
        waitFor(() -> Collections.frequency(asked, "/apis/circle") >= 2);
        // The group's chat is joined in the background; the chat server here cannot be reached.
        waitFor(() -> ShadowToast.showedToast("chat server not reachable"));
    }

    @Test
    public void theMenusOneKeyChatLooksTheChatUpAndOffersToAddMembers() throws Exception {
        // status_join 1 with addMem 1 in groupAuth: a member who may add members.
        open("{\"id\":\"7\",\"name\":\"Maths\",\"status_join\":1,\"groupAuth\":{\"addMem\":1}}", "{\"list\":[]}");
        // The answer gives the new chat the id c9.
        answer("/apis/createOneKeyGroup", "{\"result\":1,\"data\":{\"groupChatId\":\"c9\"}}");

        controller.get().findViewById(R.id.btnRight).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = menu.getContentView().findViewById(R.id.lvMenu);
        // Stays -1 if the menu lacks the chat entry; when several entries match, the loop keeps
        // the last one.
        int position = -1;
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (TopicListFragment2.MENU_GROUP_CHAT.equals(items.getAdapter().getItem(i))) {
                position = i;
            }
        }
        // Clicks by adapter position, the one found above, with no row view.
        items.performItemClick(null, position, position);
        // Picking an entry closes the menu at once, before any request returns.
        assertFalse(menu.isShowing());
        // The chat is made, then looked up: the user is not in it yet, so adding members is offered.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(asked.contains("/apis/createOneKeyGroup"));
    }

    @Test
    public void thePinButtonOfATopicsPopupPinsIt() throws Exception {
        // One unpinned topic, top 0, with the topSet and modifyTopicFolder rights the test grants
        // so that the popup offers pinning.
        TopicListFragment2 fragment = open("{\"id\":\"7\",\"name\":\"Maths\",\"status_join\":1}",
                "{\"list\":[{\"id\":5,\"title\":\"Exam\",\"top\":0}],\"userAuth\":{\"operationAuth\":{\"topSet\":1},"
                        + "\"groupAuth\":{\"modifyTopicFolder\":1}}}");
        // The msg of this answer is the toast text awaited below.
        answer("/apis/topSet", "{\"result\":1,\"msg\":\"pinned\"}");
        // open() waits only for the request, so the parsed list may still be empty here.
        waitFor(() -> !fragment.topics.isEmpty());
        // Held before the click, so the assertion below sees the same object the page updates.
        Topic topic = fragment.topics.get(0);

        View row = null;
        for (int i = 0; i < fragment.topicAdapter.getCount() && row == null; i++) {
            // Each row is built afresh with a throwaway ListView as parent; the loop stops at the
            // first row that has a content_view.
            View view = fragment.topicAdapter.getView(i, null, new ListView(controller.get()));
            row = view.findViewById(R.id.content_view);
        }
        assertNotNull(row);
        row.performLongClick();
        // Reads from the fragment the popup that the long press opened.
        PopupWindow popup = TopicListFragment2.getPopupWindow(fragment);
        TextView pin = popup.getContentView().findViewById(R.id.btn);
        pin.performClick();

        waitFor(() -> ShadowToast.showedToast("pinned"));
        // After the server confirms, the held topic reports top 1.
        assertEquals(1, topic.getTop());
        assertFalse(popup.isShowing());
    }

    @Test
    public void theTopEntryOfAnUnpinnedAttachmentTopicsMenuPinsIt() throws Exception {
        // One topic with a type 1 attachment and no pictures, and rights to pin, move and delete.
        TopicListFragment2 fragment = open("{\"id\":\"7\",\"name\":\"Maths\",\"status_join\":1}",
                "{\"list\":[{\"id\":5,\"top\":0,\"content_imgs\":[],\"attachment\":[{\"attachmentType\":1,"
                        + "\"att_topic\":{\"title\":\"Week 3\"}}]}],\"userAuth\":{\"operationAuth\":{\"topSet\":1,"
                        + "\"addTopicToFolder\":1,\"delete\":1},\"groupAuth\":{\"modifyTopicFolder\":1}}}");
        answer("/apis/topSet", "{\"result\":1,\"msg\":\"pinned\"}");
        // Both endpoints answer, so the toast wait ends whichever request the menu sends; the
        // assertions then demand the pin call.
        answer("/apis/cancelTopic", "{\"result\":1,\"msg\":\"unpinned\"}");
        waitFor(() -> !fragment.topics.isEmpty());

        View row = null;
        for (int i = 0; i < fragment.topicAdapter.getCount() && row == null; i++) {
            View view = fragment.topicAdapter.getView(i, null, new ListView(controller.get()));
            // Keeps the whole row once it holds an attachment view.
            row = view.findViewById(R.id.viewAttachment) != null ? view : null;
        }
        ((ViewGroup) controller.get().findViewById(android.R.id.content)).addView(row);
        // The row has just been added to the activity's content; idling lets it be laid out in the
        // window before the long press.
        shadowOf(Looper.getMainLooper()).idle();
        ((AttachmentViewLayout) row.findViewById(R.id.viewAttachment)).getChildAt(0).performLongClick();
        // The latest popup is the attachment's menu, with its entries inside llItems.
        LinearLayout items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.llItems);
        // The pin entry is found by its label, not by its position.
        String top = controller.get().getString(com.fanzhou.R.string.grouplist_Top);
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView item = items.getChildAt(i).findViewById(R.id.btn1);
            if (top.equals(item.getText().toString())) {
                item.performClick();
            }
        }

        waitFor(() -> ShadowToast.showedToast("pinned") || ShadowToast.showedToast("unpinned"));
        assertTrue(asked.contains("/apis/topSet"));
        // The topic in the list now reports top 1.
        assertEquals(1, fragment.topics.get(0).getTop());
    }

    @Test
    public void theDeleteButtonOfATopicsPopupDeletesItOnceConfirmed() throws Exception {
        // The creator 99 differs from the signed-in uid 1001, and delete is the only operation
        // right granted.
        TopicListFragment2 fragment = open("{\"id\":\"7\",\"name\":\"Maths\",\"status_join\":1}",
                "{\"list\":[{\"id\":5,\"title\":\"Exam\",\"createrId\":\"99\"}],\"userAuth\":{\"operationAuth\":{\"delete\":1},"
                        + "\"groupAuth\":{\"modifyTopicFolder\":1}}}");
        answer("/apis/deleteTopic", "{\"result\":1}");
        waitFor(() -> !fragment.topics.isEmpty());

        View row = null;
        for (int i = 0; i < fragment.topicAdapter.getCount() && row == null; i++) {
            row = fragment.topicAdapter.getView(i, null, new ListView(controller.get())).findViewById(R.id.content_view);
        }
        row.performLongClick();
        LinearLayout items = TopicListFragment2.getPopupWindow(fragment).getContentView().findViewById(R.id.llItems);
        // The popup's last entry is taken as delete.
        items.getChildAt(items.getChildCount() - 1).findViewById(R.id.btn1).performClick();
        // Delete asks first; the confirmation is the latest dialog.
        CustomDialog confirm = (CustomDialog) ShadowDialog.getLatestDialog();
        confirm.okButton.performClick();

        // The delete request is sent only once OK is pressed.
        waitFor(() -> asked.contains("/apis/deleteTopic"));
        assertFalse(confirm.isShowing());
    }

    @Test
    public void theEmptyListsWriteLinkOpensTheTopicEditor() throws Exception {
        // An empty list together with the add right: the case in which the empty tip carries a
        // write link.
        open("{\"id\":\"7\",\"name\":\"Maths\",\"status_join\":1}",
                "{\"list\":[],\"userAuth\":{\"operationAuth\":{\"add\":1}}}");
        TextView empty = controller.get().findViewById(R.id.tv_no_data_tip);
        // The tip becomes spanned text only after the list response is handled.
        waitFor(() -> empty.getText() instanceof Spanned);
        LoginRequiredSpan[] links = ((Spanned) empty.getText()).getSpans(0, empty.length(), LoginRequiredSpan.class);
        // Calls the first LoginRequiredSpan directly, as a tap on the link would.
        links[0].onClick(empty);
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("com.elnoren.mobile.group.ui.CreateTopicActivity", next.getComponent().getClassName());
    }

    @Test
    public void theMoveButtonOfATopicsPopupOpensTheFolderList() throws Exception {
        // Moving to a folder is the only right granted, so the popup's first entry is move.
        TopicListFragment2 fragment = open("{\"id\":\"7\",\"name\":\"Maths\",\"status_join\":1}",
                "{\"list\":[{\"id\":5,\"title\":\"Exam\"}],\"userAuth\":{\"operationAuth\":{\"addTopicToFolder\":1},"
                        + "\"groupAuth\":{\"modifyTopicFolder\":1}}}");
        waitFor(() -> !fragment.topics.isEmpty());

        View row = null;
        for (int i = 0; i < fragment.topicAdapter.getCount() && row == null; i++) {
            row = fragment.topicAdapter.getView(i, null, new ListView(controller.get())).findViewById(R.id.content_view);
        }
        row.performLongClick();
        PopupWindow popup = TopicListFragment2.getPopupWindow(fragment);
        LinearLayout items = popup.getContentView().findViewById(R.id.llItems);
        items.getChildAt(0).findViewById(R.id.btn1).performClick();

        // The popup closes before the folder list opens.
        assertFalse(popup.isShowing());
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("com.elnoren.mobile.group.topic.TopicFolderListActivity", next.getComponent().getClassName());
        // The chosen topic, id 5, reaches the folder list under "topic".
        assertEquals(5, ((Topic) next.getParcelableExtra("topic")).getId());
    }
}
