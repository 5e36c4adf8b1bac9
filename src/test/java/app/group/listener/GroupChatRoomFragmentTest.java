/*
 * Checks that a group's chat room tab shows the room's message history. The test marks the chat
 * client as connected, joins room 55 and sends two text messages into it. It then opens the topic
 * list for a group whose chatRoomId is 55 and posts GroupChatRoomEvent(1) so the chat room tab
 * appears. After tapping that tab, it polls the main looper until the list shows both messages in
 * the order they were sent. Teardown leaves the room and clears the connected flag, because both
 * live on singletons shared by every test in the run.
 */
package app.group.listener;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.chat.group.CxChatClient;
import app.core.mobile.group.event.GroupChatRoomEvent;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.TopicListActivity;
import com.fanzhou.refresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.ndk.cxim.CXIMClient;
import com.ndk.cxim.CXIMDefines;
import com.ndk.cxim.CXIMMessage;
import com.ndk.cxim.messageBody.CXIMTextMessageBody;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A group's chat room tab loads the room's history from the chat client and lists it. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatRoomFragmentTest {
    /**
     * Kept in a field so teardown can take the activity through pause, stop and destroy.
     */
    private ActivityController<TopicListActivity> controller;

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Leaves room 55, which the test joined on the shared CxChatClient, so the room does not
        // carry into the next test.
        CxChatClient.getInstance(RuntimeEnvironment.getApplication()).leaveChatRoom(55, true, (m, room, code) -> { });
        connect(false);
    }

    /** The chat server is not here: the stand-in client is marked connected, as after a login. */
    private static void connect(boolean connected) throws Exception {
        // Sets the private "connected" field of the CXIMClient singleton by reflection, since it
        // has no setter here.
        Field field = CXIMClient.class.getDeclaredField("connected");
        field.setAccessible(true);
        field.setBoolean(CXIMClient.getInstance(), connected);
    }

    /**
     * Builds a chat room text message from uid 1001 to room 55 and sends it through CxChatClient;
     * the send callback is ignored.
     */
    private static void say(String id, String text) {
        CXIMMessage message = new CXIMMessage();
        message.setMessageId(id);
        message.setSendUid("1001");
        message.setRecvUid("55");
        message.setConversationType(CXIMDefines.CXIMConversationType.CT_CHATROOM);
        CXIMTextMessageBody body = new CXIMTextMessageBody();
        body.setTextContent(text);
        message.addBody(body);
        CxChatClient.getInstance(RuntimeEnvironment.getApplication()).sendMessage(message, (m, sent, code) -> { });
    }

    @Test
    public void theChatRoomTabListsTheRoomsHistory() throws Exception {
        // Runs before joining and sending, which rely on the client counting as connected.
        connect(true);
        // Room 55 matches the group's chatRoomId below, so the tab later lists this room's
        // history.
        CxChatClient.getInstance(RuntimeEnvironment.getApplication()).joinChatRoom(55, (m, room, code) -> { });
        say("101", "早上好");
        say("102", "三点开会");
        // showChatRoom 1 and status_join 1 go with the room id to the topic list.
        Group group = new Gson().fromJson("{\"id\":\"7\",\"bbsid\":\"b7\",\"name\":\"Reading\",\"chatRoomId\":55,"
                + "\"showChatRoom\":1,\"status_join\":1}", Group.class);
        controller = Robolectric.buildActivity(TopicListActivity.class,
                GroupNavigator.createTopicListIntent(RuntimeEnvironment.getApplication(), group)).setup();
        // Drains the looper so the activity finishes setting up its tabs before the event arrives.
        shadowOf(Looper.getMainLooper()).idle();
        // the group's chat room is switched on: the topic list adds its chat room tab
        EventBus.getDefault().post(new GroupChatRoomEvent(1));
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = (TabLayout) controller.get().findViewById(R.id.tabs);
        ((View) tabs.getTabAt(1).getCustomView().getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ((PullToRefreshListView) controller.get().findViewById(R.id.lv_group_chatroom)).getRefreshableView();
        // Waits up to 750 rounds of 20 ms, 15 seconds, for two rows, since the history loads off
        // the main thread.
        for (int i = 0; i < 750 && list.getChildCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Each row reads sender uid, a full-width colon, then the text, so the first message sent
        // from 1001 shows up as the first row.
        assertEquals("1001：早上好", ((TextView) list.getChildAt(0).findViewById(R.id.item_tv_content)).getText().toString());
        assertEquals("1001：三点开会", ((TextView) list.getChildAt(1).findViewById(R.id.item_tv_content)).getText().toString());
    }
}
