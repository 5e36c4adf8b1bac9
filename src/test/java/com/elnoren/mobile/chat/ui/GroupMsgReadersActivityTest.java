/*
 * Seeds the read-receipt store with three readers of message m1 and the group cache with group g1,
 * opens the readers screen with those ids, and checks that the two tab labels count the readers
 * and the others. The screen reads the shared `MessageQueue` and `GroupCache` singletons, so both
 * are filled before `setup()`. `tearDown` destroys the activity and resets both singletons so
 * nothing seeded here reaches another test.
 */
package com.elnoren.mobile.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.bean.MsgReadUserInfo;
import com.elnoren.mobile.chat.bean.MsgReadUsers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.chat.group.GroupCache;
import chat.text.MessageQueue;
import com.hyphenate.chat.EMGroup;

@RunWith(RobolectricTestRunner.class)
public class GroupMsgReadersActivityTest {

    private ActivityController<GroupMsgReadersActivity> controller;

    @After
    public void tearDown() {
        // The controller is still null when a test fails before building the activity, so it is
        // only torn down when it exists.
        if (controller != null) controller.pause().stop().destroy();
        // Drops the shared queue, so the readers stored under m1 are gone for the next test.
        MessageQueue.instance = null;
        GroupCache.getInstance().reloadGroupMap();
    }

    @Test
    public void theTabsCountTheMessagesReadersAndTheOthers() {
        MsgReadUsers users = new MsgReadUsers();
        // Only this reader has a non-zero time. The expected labels further down, 1 read and 2
        // unread, follow from one non-zero time and two zero times.
        users.add(reader("u1", 1000L));
        users.add(reader("u2", 0L));
        users.add(reader("u3", 0L));
        MessageQueue.getInstance().put("m1", users);
        GroupCache.getInstance().reloadGroupMap();
        GroupCache.getInstance().cacheGroup(new EMGroup("g1"));
        // The extras that GroupReadersClickListener hands from a sent group message (the chat row is heavy to build).
        Intent intent = new Intent().putExtra("groupId", "g1").putExtra("msgId", "m1");
        controller = Robolectric.buildActivity(GroupMsgReadersActivity.class, intent).setup();
        // Runs the tasks the screen posted while starting, so the tab texts are final before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle();

        GroupMsgReadersActivity screen = controller.get();
        // The tab labels carry the count in brackets: one reader with a time gives 已读(1), and the
        // two with time 0 give 未读(2).
        assertEquals("已读(1)", ((RadioButton) screen.findViewById(R.id.rbRead)).getText().toString());
        assertEquals("未读(2)", ((RadioButton) screen.findViewById(R.id.rbUnread)).getText().toString());
    }

    private static MsgReadUserInfo reader(String uid, long time) {
        MsgReadUserInfo info = new MsgReadUserInfo();
        info.setFromUid(uid);
        info.setTime(time);
        return info;
    }
}
