/*
 * Robolectric tests for SearchImGroupMemberActivity, opened with an imGroupId extra. Two tests
 * reach into EMGroupManager's groups map by reflection and put in group g1 with member u1. They
 * also store a matching ContactPersonInfo in CacheDao, type 7 into the search box, and poll the
 * GroupMemberFragment adapter until a result appears. The third test opens a group that was never
 * added and expects the screen to finish. tearDown destroys the activity and removes g1, because
 * the map belongs to the chat client instance and outlives each test.
 */
package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ui.SearchImGroupMemberActivity;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ui.ValidateFriendActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.chat.group2.GroupMemberFragment;
import app.contacts.dao.CacheDao;

@RunWith(RobolectricTestRunner.class)
public class SearchResultFragmentTest {

    /**
     * Kept in a field so tearDown can destroy the activity even after a failed assertion.
     */
    private ActivityController<SearchImGroupMemberActivity> controller;
    /**
     * Non-null only after a test has put g1 into the client's map; tearDown uses it to take g1 out
     * again.
     */
    private Map<String, EMGroup> groups;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (groups != null) {
            groups.remove("g1");
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void typedKeywordShowsTheMembersTheSearchFound() throws Exception {
        // The chat SDK's stand-in keeps its groups in memory: the group is put there as the SDK would have it.
        Field field = EMGroupManager.class.getDeclaredField("groups");
        field.setAccessible(true);
        // setAccessible lets reflection read the field whatever its access modifier, and the map
        // returned is the live one the client uses.
        groups = (Map<String, EMGroup>) field.get(EMClient.getInstance().groupManager());
        EMGroup group = new EMGroup("g1");
        group.setOwner("u0");
        // Wrapped in ArrayList so the member list is mutable rather than the fixed-size
        // Arrays.asList view.
        group.setMembers(new ArrayList<>(Arrays.asList("u1")));
        groups.put("g1", group);
        ContactPersonInfo member = new ContactPersonInfo();
        member.setUid("u1");
        member.setName("Alice");
        // The gid 7 is the only value of this member that contains the typed 7, so a hit has to
        // come through it.
        member.setGid(7);
        List<ContactPersonInfo> members = Collections.singletonList(member);
        CacheDao.getInstance(RuntimeEnvironment.getApplication()).saveContacts(members);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchImGroupMemberActivity.class);
        intent.putExtra("imGroupId", "g1");
        controller = Robolectric.buildActivity(SearchImGroupMemberActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) controller.get().findViewById(R.id.etSearch)).setText("7");
        GroupMemberFragment fragment = controller.get().listFragment;
        // Deadline of 10 s of wall time, because the search result is posted back from outside the
        // main looper.
        long end = System.currentTimeMillis() + 10000;
        while (GroupMemberFragment.memberAdapterOf(fragment).getCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(1, GroupMemberFragment.memberAdapterOf(fragment).getCount());
    }

    @Test
    public void aGroupMissingFromTheCacheClosesTheScreenWithoutACrash() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchImGroupMemberActivity.class);
        // g404 is never put into the groups map, so the activity finds no group for it.
        intent.putExtra("imGroupId", "g404");
        controller = Robolectric.buildActivity(SearchImGroupMemberActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aFoundMembersAddFriendButtonOpensTheAddFriendPage() throws Exception {
        Field field = EMGroupManager.class.getDeclaredField("groups");
        field.setAccessible(true);
        groups = (Map<String, EMGroup>) field.get(EMClient.getInstance().groupManager());
        EMGroup group = new EMGroup("g1");
        group.setOwner("u0");
        group.setMembers(new ArrayList<>(Arrays.asList("u1")));
        groups.put("g1", group);
        ContactPersonInfo member = new ContactPersonInfo();
        member.setUid("u1");
        member.setName("Alice");
        member.setGid(7);
        CacheDao.getInstance(RuntimeEnvironment.getApplication()).saveContacts(Collections.singletonList(member));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchImGroupMemberActivity.class);
        intent.putExtra("imGroupId", "g1");
        controller = Robolectric.buildActivity(SearchImGroupMemberActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) controller.get().findViewById(R.id.etSearch)).setText("7");
        GroupMemberFragment fragment = controller.get().listFragment;
        long end = System.currentTimeMillis() + 10000;
        while (GroupMemberFragment.memberAdapterOf(fragment).getCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        // Alice is no friend yet: her row's add button opens the add-friend page.
        View row = GroupMemberFragment.memberAdapterOf(fragment).getView(0, null, new FrameLayout(controller.get()));
        TextView addFriend = (TextView) row.findViewById(R.id.tvAddFriend);
        assertEquals("加好友", addFriend.getText().toString());
        addFriend.performClick();
        // The add-friend page is started for a result, so it is read from the for-result queue.
        Intent validate = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(ValidateFriendActivity.class.getName(), validate.getComponent().getClassName());
        assertTrue(validate.getBooleanExtra("add", false));
    }
}
