/*
 * Drives GroupSelectorSearchActivity over a group tree placed in GroupManager, with the selection
 * held by the GroupSelectorLauncher singleton; both are process-wide state. A keyword filters the
 * groups and a row click ticks or unticks one. The done label counts the ticks, and done finishes
 * with RESULT_OK, leaving the ticked groups in the launcher. The field initializer and setUp save
 * the current account and root, and tearDown restores them and clears the selection so tests do
 * not see each other's groups.
 */
package com.elnoren.mobile.group.branch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.group.listener.GroupSelectorLauncher;

@RunWith(RobolectricTestRunner.class)
public class GroupSelectorSearchActivityTest {

    /**
     * Read at construction, before any test replaces it, so tearDown can restore it even when it
     * was null.
     */
    private final Account account = AccountManager.getInstance().currentAccount;
    private Group circleRoot;
    private ActivityController<GroupSelectorSearchActivity> controller;

    @Before
    public void setUp() {
        // Saved so that the tree a test installs with setCircleRoot is swapped back afterwards.
        circleRoot = GroupManager.getInstance(RuntimeEnvironment.getApplication()).getCircleRoot();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        GroupManager.setCircleRoot(circleRoot);
        // The launcher is a singleton, so without this the selection would carry into the next
        // test.
        GroupSelectorLauncher.getInstance().clearSelectedGroups();
        AccountManager.getInstance().currentAccount = account;
    }

    @Test
    public void aFoundGroupTickedAndDoneGoesBackAsTheSelection() throws Exception {
        Account user = new Account();
        user.setUid("u41");
        user.setPuid("p41");
        AccountManager.getInstance().currentAccount = user;
        // the joined groups the selector loaded
        Group root = GroupManager.createRootGroup();
        Group physics = group("g1", "Physics lab");
        root.getList().add(physics);
        root.getList().add(group("g2", "Chess club"));
        GroupManager.setCircleRoot(root);

        // the intent GroupSelectorFragment's search bar sends (GroupSelectorLauncher.launch's arguments, "from" 1)
        Bundle bundle = new Bundle();
        // Multi-select with no practical cap, so the limit plays no part in this test.
        bundle.putInt("selectMode", GroupSelectorLauncher.MODE_MULTI);
        bundle.putInt("maxSelectCount", Integer.MAX_VALUE);
        bundle.putInt("from", 1);
        controller = Robolectric.buildActivity(GroupSelectorSearchActivity.class, new Intent().putExtras(bundle)).setup();
        GroupSelectorSearchActivity search = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView done = (TextView) search.findViewById(R.id.tvDone);
        // Nothing is ticked yet, so done starts disabled.
        assertFalse(done.isEnabled());

        ((EditText) search.findViewById(R.id.etKeyword)).setText("phys");
        ListView list = (ListView) search.findViewById(R.id.lv_group);
        // Polls up to 750 times at 20 ms, about 15 seconds, because the filtered rows arrive
        // through the main looper.
        for (int i = 0; i < 750 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getCount());
        // Measuring and laying out at 480 by 800 creates the row views, so getChildAt(0) below is
        // not null when clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The label is the comment_done text followed by the tick count in parentheses, (1) for
        // one group.
        assertEquals(search.getString(R.string.comment_done) + "(1)", done.getText().toString());

        done.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertTrue(search.isFinishing());
        // The selection stays in the launcher after the activity finishes, and that is where a
        // caller reads it.
        assertEquals(1, GroupSelectorLauncher.getInstance().getSelectedGroups().size());
        assertEquals("g1", GroupSelectorLauncher.getInstance().getSelectedGroups().get(0).getId());
    }

    @Test
    public void aTickedGroupUntickedAtTheLimitLeavesTheSelection() throws Exception {
        Account user = new Account();
        user.setUid("u41");
        user.setPuid("p41");
        AccountManager.getInstance().currentAccount = user;
        Group root = GroupManager.createRootGroup();
        root.getList().add(group("g1", "Physics lab"));
        GroupManager.setCircleRoot(root);

        // a picker that takes one group at most
        Bundle bundle = new Bundle();
        bundle.putInt("selectMode", GroupSelectorLauncher.MODE_MULTI);
        // A cap of one, so the first tick already reaches the limit.
        bundle.putInt("maxSelectCount", 1);
        bundle.putInt("from", 1);
        controller = Robolectric.buildActivity(GroupSelectorSearchActivity.class, new Intent().putExtras(bundle)).setup();
        GroupSelectorSearchActivity search = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView done = (TextView) search.findViewById(R.id.tvDone);
        ((EditText) search.findViewById(R.id.etKeyword)).setText("phys");
        ListView list = (ListView) search.findViewById(R.id.lv_group);
        for (int i = 0; i < 750 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(search.getString(R.string.comment_done) + "(1)", done.getText().toString());

        // a second tap, past the rows' click throttle, takes it out again
        Thread.sleep(150);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Unticking brings the count back to zero, so done is disabled again and its label loses
        // the count.
        assertFalse(done.isEnabled());
        assertEquals(search.getString(R.string.comment_done), done.getText().toString());
    }

    /**
     * Builds a bare group with only an id and a name, enough for the search to match on the name
     * and for the selection to be checked by id.
     */
    private static Group group(String id, String name) {
        Group group = new Group();
        group.setId(id);
        group.setName(name);
        return group;
    }
}
