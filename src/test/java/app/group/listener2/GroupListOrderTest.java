/*
 * Checks the group list's sort popup. The test opens GroupTabFragment, takes the GroupListFragment
 * hosted in its tab container and replaces its items with three unsorted groups. It then clicks
 * the sort control and picks a row in the popup. The popup must close, the list's order field must
 * become the picked position, and the items must end up in name order.
 */
package app.group.listener2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.account.AccountStorage;

import com.elnoren.core.FragmentContainerActivity;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupListFragment;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The group list's sort control opens the order popup; picking "by name" puts the groups in name order. */
@RunWith(RobolectricTestRunner.class)
public class GroupListOrderTest {
    /**
     * Null until the test builds the activity; tearDown checks it so that a failure before that
     * point reports its own error.
     */
    private ActivityController<FragmentContainerActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    /**
     * Id and name get the same text, so each group is distinct and its name is what the order
     * check reads.
     */
    private static Group group(String name) {
        Group group = new Group();
        group.setId(name);
        group.setName(name);
        return group;
    }

    @Test
    public void pickingByNameSortsTheGroups() {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        Intent intent = new Intent().putExtra("fragment", GroupTabFragment.class.getName());
        controller = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        GroupTabFragment tab = (GroupTabFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        GroupListFragment list = (GroupListFragment) tab.getChildFragmentManager().findFragmentById(R.id.tab_content_container);
        // Clearing first makes the list hold exactly these three, whatever the tab loaded on
        // start; they are added out of order (Cy, Ann, Bob) so that the sort is visible.
        list.groupItems.clear();
        list.groupItems.add(group("Cy"));
        list.groupItems.add(group("Ann"));
        list.groupItems.add(group("Bob"));
        // The adapter is told of the change so that the list view matches groupItems before the
        // sort runs.
        list.adapter.notifyDataSetChanged();

        list.getView().findViewById(R.id.tvSort).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView rows = (ListView) popup.getContentView().findViewById(R.id.listView);
        // Row position 2 and id 2 pick the by-name entry, and the test then expects list.order to
        // equal that same position, 2.
        rows.performItemClick(null, 2, 2);
        // Lets the posted work of the item click run before the popup state and the order are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(popup.isShowing());
        assertEquals(2, list.order);
        assertEquals("Ann", list.groupItems.get(0).getName());
        assertEquals("Bob", list.groupItems.get(1).getName());
        assertEquals("Cy", list.groupItems.get(2).getName());
    }
}
