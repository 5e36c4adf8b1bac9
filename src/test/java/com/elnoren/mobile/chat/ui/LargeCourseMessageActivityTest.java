/*
 * Saves 25 received group text messages for course big1 in the chat store, opens the large-course
 * message screen for that course, and waits on the activity's message list while idling the main
 * looper. The first test checks that the first page holds 20 messages with the newest last, and
 * that pulling the list loads the remaining 5 earlier ones to the front. The second checks that
 * the footer's text input cannot take focus for a course without a chat room. `tearDown` deletes
 * the big1 conversation with its messages so the saved notices do not leak into other tests.
 */
package com.elnoren.mobile.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ChatCourseInfo;
import com.elnoren.mobile.chat.widget.ChatRecordListView;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LargeCourseMessageActivityTest {

    private ActivityController<LargeCourseMessageActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // The `true` argument also removes the stored messages, so the next test starts with an
        // empty big1 conversation.
        EMClient.getInstance().chatManager().deleteConversation("big1", true);
    }

    /**
     * Polls every 20 ms for up to 15 s, idling the main looper each time so results posted from
     * background loading get applied. It never fails on its own: on timeout the assertions that
     * follow report the short list.
     */
    private static void waitFor(LargeCourseMessageActivity activity, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (LargeCourseMessageActivity.getMessages(activity).size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theCourseMessagesShowNewestLastAndPullingAddsTheEarlierPage() throws Exception {
        for (int i = 1; i <= 25; i++) {
            EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            message.addBody(new EMTextMessageBody("notice " + i));
            message.setFrom("teacher");
            message.setTo("big1");
            message.setChatType(EMMessage.ChatType.GroupChat);
            // The times run 1001 to 1025, so "notice 25" is the newest message and "notice 1" the
            // oldest.
            message.setMsgTime(1000L + i);
            EMClient.getInstance().chatManager().saveMessage(message);
        }
        // As the conversation list opens a course without a chat room.
        ChatCourseInfo course = new Gson().fromJson("{\"courseid\":\"big1\",\"coursename\":\"Physics\"}", ChatCourseInfo.class);
        controller = Robolectric.buildActivity(LargeCourseMessageActivity.class,
                new Intent().putExtra("chatCourseInfo", course)).setup();
        LargeCourseMessageActivity activity = controller.get();
        waitFor(activity, 20);

        ChatRecordListView list = (ChatRecordListView) activity.findViewById(R.id.listView);
        ListAdapter rows = list.getAdapter();
        // The adapter counts the list's header and footer views too, so 20 messages show as 20
        // plus those views.
        assertEquals(20 + list.getHeaderViewsCount() + list.getFooterViewsCount(), rows.getCount());
        // The last row before the footers is the newest message, which proves the order is oldest
        // first.
        assertEquals("notice 25", ((EMTextMessageBody) ((EMMessage) rows.getItem(rows.getCount() - 1
                - list.getFooterViewsCount())).getBody()).getMessage());

        // The pull to refresh asks for the earlier page. Only 5 older messages remain, so the
        // total should reach 25 and no more.
        list.refresh();
        waitFor(activity, 25);
        assertEquals(25, LargeCourseMessageActivity.getMessages(activity).size());
        // Index 0 now holds "notice 1", the oldest, so the earlier page was put in front of the
        // first one rather than after it.
        assertEquals("notice 1", ((EMTextMessageBody) LargeCourseMessageActivity.getMessages(activity).get(0).getBody()).getMessage());
    }

    @Test
    public void theFooterInputIsOffSinceTheCourseHasNoChatRoom() {
        ChatCourseInfo course = new Gson().fromJson("{\"courseid\":\"big1\",\"coursename\":\"Physics\"}", ChatCourseInfo.class);
        controller = Robolectric.buildActivity(LargeCourseMessageActivity.class,
                new Intent().putExtra("chatCourseInfo", course)).setup();
        // Lets the footer fragment finish attaching before it is looked up in the chat panel.
        shadowOf(Looper.getMainLooper()).idle();
        app.chat.group2.ChatFooterFragment footer = (app.chat.group2.ChatFooterFragment)
                controller.get().getSupportFragmentManager().findFragmentById(R.id.chat_panel);
        android.view.View input = footer.messageInput;
        assertEquals(false, input.isFocusable());
    }
}
