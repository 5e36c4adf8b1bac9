/*
 * Puts four chat groups into the chat client's group map and checks the order in which the group
 * receiver screen's chat fragment lists them. The screen loads its rows off the main thread, so
 * the test polls until all four are present. tearDown removes the added ids, since the map belongs
 * to the singleton client.
 */
package com.elnoren.mobile.notify.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ConversationInfo;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.chat.group2.ChatFragment;

@RunWith(RobolectricTestRunner.class)
public class SelGroupReceiverActivityTest {

    /**
     * Three short ids out of order and one 18-digit id, listed so the expected order differs from
     * the order the groups are inserted.
     */
    private static final List<String> IDS = Arrays.asList("100", "123456789012345678", "300", "200");
    private ActivityController<SelGroupReceiverActivity> controller;
    private Map<String, EMGroup> groups;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // The map is only read once reflection succeeds, so it may be null if the test failed
        // earlier.
        if (groups != null) {
            groups.keySet().removeAll(IDS);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theChatGroupsAreListedNewestFirstAndLongIdsLast() throws Exception {
        // The chat SDK's stand-in keeps its groups in memory: they are put there as the SDK would have them.
        Field field = EMGroupManager.class.getDeclaredField("groups");
        // The field is private, so it is opened by reflection and the groups are put straight into
        // the manager's map.
        field.setAccessible(true);
        groups = (Map<String, EMGroup>) field.get(EMClient.getInstance().groupManager());
        for (String id : IDS) {
            EMGroup group = new EMGroup(id);
            // Every group gets an owner before it is stored.
            group.setOwner("u0");
            groups.put(id, group);
        }

        controller = Robolectric.buildActivity(SelGroupReceiverActivity.class).setup();
        ChatFragment fragment = (ChatFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
        List<ConversationInfo> rows = ChatFragment.conversationsOf(fragment);
        // Polls at most 750 times with 20 ms sleeps, about 15 s, idling the main looper so that
        // rows loaded in the background are delivered, until there are as many rows as ids.
        for (int i = 0; i < 750 && rows.size() < IDS.size(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> shown = new ArrayList<>();
        for (ConversationInfo row : rows) {
            shown.add(row.getId());
        }
        // The short ids come in descending order, 300, 200, 100, and the 18-digit id comes last
        // even though it is the largest number.
        assertEquals(Arrays.asList("300", "200", "100", "123456789012345678"), shown);
    }
}
