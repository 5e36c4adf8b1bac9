/*
 * Robolectric tests that open ConversationGroupDetailActivity and check which page each header row
 * starts, with which group id, and what the page does on opening. setUp opens the page for g41
 * before every test and tearDown destroys whatever page controller holds, so openGroup swaps its
 * own page into that same field. Groups that a test needs are put straight into EMGroupManager's
 * private groups map by reflection, with u1 as the current account. The test instance can
 * subscribe to EventBus to collect GroupSilentChangedEvent posts in silentChanges.
 */
package com.elnoren.mobile.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import app.activity.FragmentLauncher;
import app.chat.event.GroupSilentChangedEvent;
import app.chat.group2.GroupManageFragment;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.widget.ConversationGroupHeader;
import com.elnoren.mobile.forward.ForwardActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.elnoren.study.contacts.ui.SelPersonActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The group header's rows on the group chat detail page open the group's pages. */
@RunWith(RobolectricTestRunner.class)
public class ConversationGroupDetailActivityTest {

    private ActivityController<ConversationGroupDetailActivity> controller;
    private ConversationGroupDetailActivity activity;
    /**
     * A CopyOnWriteArrayList, so events can be added from any posting thread while the test reads
     * the list.
     */
    public final List<GroupSilentChangedEvent> silentChanges = new CopyOnWriteArrayList<>();

    /**
     * Receives events only while this instance is registered, which only the silent-group test
     * does.
     */
    @Subscribe
    public void onSilentChanged(GroupSilentChangedEvent event) {
        silentChanges.add(event);
    }

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(ConversationGroupDetailActivity.class,
                new Intent().putExtra("imGroupName", "g41")).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // Destroys the page controller points to at the end of the test, which after openGroup is
        // the replacement page.
        controller.pause().stop().destroy();
    }

    @Test
    public void theHeaderRowsOpenAddMemberSearchAndGroupManage() {
        activity.groupHeader.findViewById(R.id.rlAddMember).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelPersonActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The group id reaches every started page as the imGroupId extra, taken from the
        // imGroupName the page was opened with.
        assertEquals("g41", picker.intent.getStringExtra("imGroupId"));

        activity.groupHeader.findViewById(R.id.searchBar).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchImGroupMemberActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("g41", search.getStringExtra("imGroupId"));

        activity.groupHeader.findViewById(R.id.tvGroupManage).performClick();
        Intent manage = shadowOf(activity).getNextStartedActivity();
        // Group manage starts through a fragment host whose EXTRA_FRAGMENT names
        // GroupManageFragment.
        assertEquals(GroupManageFragment.class.getName(), manage.getStringExtra(FragmentLauncher.EXTRA_FRAGMENT));
        assertEquals("g41", manage.getStringExtra("imGroupId"));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void theOwnersNameRowOpensTheRenamePageAndTheNewNameShowsOnReturn() throws Exception {
        Account owner = new Account();
        owner.setUid("u1");
        // The current account's uid matches the group's owner.
        AccountManager.getInstance().currentAccount = owner;
        EMGroup group = new EMGroup("g42");
        group.setGroupName("Study pals");
        group.setOwner("u1");
        // The group goes straight into EMGroupManager's private groups map by reflection so the
        // page finds it locally; finally removes it so later tests do not see it.
        Field groups = EMGroupManager.class.getDeclaredField("groups");
        groups.setAccessible(true);
        ((Map<String, EMGroup>) groups.get(EMClient.getInstance().groupManager())).put("g42", group);
        ActivityController<ConversationGroupDetailActivity> ownPage = null;
        ActivityController<GroupNameEditActivity> renamePage = null;
        try {
            ownPage = Robolectric.buildActivity(ConversationGroupDetailActivity.class,
                    new Intent().putExtra("imGroupName", "g42")).setup();
            ConversationGroupDetailActivity detail = ownPage.get();
            shadowOf(Looper.getMainLooper()).idle();
            detail.groupHeader.findViewById(R.id.rlGroupName).performClick();

            ShadowActivity.IntentForResult rename = shadowOf(detail).getNextStartedActivityForResult();
            // The rename page is built from the very intent the detail page started, so it shows
            // the group's current name.
            renamePage = Robolectric.buildActivity(GroupNameEditActivity.class, rename.intent).setup();
            assertEquals("Study pals", ((EditText) renamePage.get().findViewById(R.id.etGroupName)).getText().toString());

            // The chat server stand-in renames nothing: the group takes the name as the rename page's refetch would,
            // and the page's result (1, with the group id) comes back as GroupRenameTask sends it.
            group.setGroupName("Study friends");
            shadowOf(detail).receiveResult(rename.intent, 1, new Intent().putExtra("imGroupId", "g42"));
            // The header reads the group again when the result comes back, so it shows the name
            // set just before.
            assertEquals("Study friends", ((TextView) detail.groupHeader.findViewById(R.id.tvGroupName)).getText().toString());
        } finally {
            // Each page is destroyed only if it was built, so a failure during setup does not hide
            // the original error with a NullPointerException.
            if (renamePage != null) {
                renamePage.pause().stop().destroy();
            }
            if (ownPage != null) {
                ownPage.pause().stop().destroy();
            }
            ((Map<String, EMGroup>) groups.get(EMClient.getInstance().groupManager())).remove("g42");
            AccountManager.getInstance().currentAccount = null;
        }
    }

    /** Opens the detail page of a group that the chat server stand-in holds, as the user u1. */
    @SuppressWarnings("unchecked")
    private ConversationGroupDetailActivity openGroup(String id, String owner, String description) throws Exception {
        Account user = new Account();
        user.setUid("u1");
        AccountManager.getInstance().currentAccount = user;
        EMGroup group = new EMGroup(id);
        group.setGroupName("Class 3");
        group.setOwner(owner);
        group.setDescription(description);
        Field groups = EMGroupManager.class.getDeclaredField("groups");
        groups.setAccessible(true);
        ((Map<String, EMGroup>) groups.get(EMClient.getInstance().groupManager())).put(id, group);
        // Destroys the page setUp opened before building the new one, so controller always holds
        // the live page and tearDown destroys it.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(ConversationGroupDetailActivity.class,
                new Intent().putExtra("imGroupName", id)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void theInstructionsRowForwardsTheGroupCardBeforeAnInviteCodeHasLoaded() throws Exception {
        // The group is owned by u2, not the signed-in u1, and has an empty description.
        ConversationGroupDetailActivity detail = openGroup("g94", "u2", "");
        detail.groupHeader.findViewById(R.id.tvInstructions).performClick();
        Intent forward = shadowOf(detail).getNextStartedActivity();
        assertEquals(ForwardActivity.class.getName(), forward.getComponent().getClassName());
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void theOwnerOpeningASilentClassGroupChangesNothingOnTheServer() throws Exception {
        EventBus.getDefault().register(this);
        try {
            // The description carries the JSON silent flag set to 1, and u1 owns the group.
            ConversationGroupDetailActivity detail = openGroup("g93", "u1", "{\"silent\":1}");
            // The switch shows the stored silent flag, and no GroupSilentChangedEvent was posted
            // while the page opened.
            assertTrue(ConversationGroupHeader.getSilentSwitch(detail.groupHeader).isChecked());
            assertEquals(0, silentChanges.size());
        } finally {
            EventBus.getDefault().unregister(this);
            AccountManager.getInstance().currentAccount = null;
        }
    }
}
