/*
 * Runs MainTabActivity under Robolectric and checks its tab bar, the unread badge and the
 * projector link. The tab test clicks the four tab indicators in turn and uses the FragmentTabHost
 * to check that each tab's tagged fragment is attached, visible and holds the expected child
 * screen. The badge test saves an unread chat message through EMClient and drags the badge off.
 * The projector test registers a binder for ProjectorService and follows the activity's connection
 * through ProjectorManager's start and stop calls. Each test idles the main looper after an
 * action, since tab switches and posted callbacks run only then.
 */
package com.elnoren.mobile.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import app.chat.group2.ChatTabFragment;
import app.home.search.HomeTabFragment;
import app.note.detail.NoteSortTabFragment;
import app.note.detail.ShareGroupListFragment;
import app.resource.ui.ResourceTabFragment;

import action.PersonCenterFragment;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.widget.TabNumberView;
import com.elnoren.mobile.projector.Device;
import com.elnoren.mobile.projector.ProjectorService;
import com.fanzhou.widget.FragmentTabHost;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import projector.client.ProjectorManager;
import projector.client.ProjectorServiceConnection;
import projector.client.ScreenCaptureBinder;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {

    @Test
    public void tabBarHoldsTheFourTitlesAndEachTabShowsItsScreen() {
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        MainTabActivity activity = controller.get();
        // Runs work posted during setup so the first tab's fragment is in place before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        FragmentTabHost tabHost = MainTabActivity.getTabHost(activity);
        TabWidget tabs = (TabWidget) activity.findViewById(android.R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"首页", "消息", "我", "笔记"};
        for (int i = 0; i < titles.length; i++) {
            View indicator = tabs.getChildTabViewAt(i);
            // Each indicator must sit directly in the TabWidget, not wrapped in another layout.
            assertSame(tabs, indicator.getParent());
            // The titles follow tab order, matching the tags TAB_HOME, TAB_MESSAGE, TAB_MINE and
            // TAB_NOTE checked below.
            assertEquals(titles[i], ((TextView) indicator.findViewById(R.id.tv_tab_title)).getText().toString());
        }

        assertShown(activity, MainTabActivity.TAB_HOME, HomeTabFragment.class);
        // The click on the indicator switches tabs, and the new fragment is in place only once the
        // main looper is idled.
        tabs.getChildTabViewAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainTabActivity.TAB_MESSAGE, tabHost.getCurrentTabTag());
        Fragment chat = assertShown(activity, MainTabActivity.TAB_MESSAGE, ChatTabFragment.class);
        // The chat tab holds its conversation list as its first child fragment, and that list's
        // lvMessage must be on screen.
        Fragment conversations = chat.getChildFragmentManager().getFragments().get(0);
        assertTrue(conversations.getView().findViewById(R.id.lvMessage).isShown());

        tabs.getChildTabViewAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainTabActivity.TAB_MINE, tabHost.getCurrentTabTag());
        Fragment mine = assertShown(activity, MainTabActivity.TAB_MINE, ResourceTabFragment.class);
        assertTrue(mine.getChildFragmentManager().getFragments().get(0) instanceof PersonCenterFragment);
        // Leaving the tab may either hide or detach the chat fragment; either passes.
        assertTrue(chat.isHidden() || chat.isDetached());

        tabs.getChildTabViewAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment notes = assertShown(activity, MainTabActivity.TAB_NOTE, NoteSortTabFragment.class);
        assertTrue(notes.getChildFragmentManager().getFragments().get(0) instanceof ShareGroupListFragment);

        // Going back checks that the message tab is shown again after it was hidden or detached.
        tabs.getChildTabViewAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(activity, MainTabActivity.TAB_MESSAGE, ChatTabFragment.class);
        controller.pause().stop().destroy();
    }

    @Test
    public void draggingTheUnreadBadgeAwayMarksEveryConversationRead() {
        // The message is received, unread and from badgefriend, so that conversation starts with
        // one unread message.
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setFrom("badgefriend");
        message.addBody(new EMTextMessageBody("hi"));
        message.setUnread(true);
        EMClient.getInstance().chatManager().saveMessage(message);
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        TabNumberView badge = controller.get().unreadView;
        // Sets the count directly so the badge shows a number that can be dragged.
        badge.setNumber(1);
        // A down at (10,10) followed 10 ms later by a move to (200,200) drags the badge away.
        badge.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        badge.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200, 200, 0));
        // The drag marks the conversation read in the chat manager and hides the badge.
        assertEquals(0, EMClient.getInstance().chatManager().getConversation("badgefriend").getUnreadMsgCount());
        assertEquals(View.GONE, badge.getVisibility());
        // Removes the conversation together with its messages (true), so the saved message is not
        // left behind.
        EMClient.getInstance().chatManager().deleteConversation("badgefriend", true);
        controller.pause().stop().destroy();
    }

    @Test
    public void captureBroadcastBindsTheProjectorServiceAndTheStopUnbindsIt() {
        Application app = RuntimeEnvironment.getApplication();
        // The binder is built with null; the test only checks that this exact object reaches the
        // connection.
        ScreenCaptureBinder binder = new ScreenCaptureBinder(null);
        // Tied to the ProjectorService intent, so the activity's bind for that intent is answered
        // with this binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, ProjectorService.class),
                new ComponentName(app, ProjectorService.class), binder);
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        MainTabActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        Device device = new Device();
        device.setIp("127.0.0.1");

        // The connection is set only after the looper is idled below.
        ProjectorManager.getInstance().sendStartCapture(activity, device);
        shadowOf(Looper.getMainLooper()).idle();
        ProjectorServiceConnection connection = activity.projectorConnection;
        assertNotNull(connection);
        assertTrue(shadowOf(app).getBoundServiceConnections().contains(connection));
        // The connection keeps the binder it received from the bind.
        assertSame(binder, connection.binder);

        ProjectorManager.getInstance().sendStopCapture(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // After stop, the activity drops its connection and the same connection object is recorded
        // as unbound.
        assertNull(activity.projectorConnection);
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(connection));
        controller.pause().stop().destroy();
    }

    /**
     * Looks up the fragment by its tab tag and checks its type, that its view exists, and that
     * isShown holds, meaning the view and all its ancestors are visible and attached. It returns
     * the fragment for further checks of its child fragments.
     */
    private static Fragment assertShown(MainTabActivity activity, String tag, Class<?> type) {
        Fragment fragment = MainTabActivity.getTabHost(activity).getFragment(tag);
        assertTrue(type.isInstance(fragment));
        assertNotNull(fragment.getView());
        assertTrue(fragment.getView().isShown());
        return fragment;
    }
}
