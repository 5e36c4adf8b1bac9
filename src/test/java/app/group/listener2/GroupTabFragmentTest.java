/*
 * Signs in an account and starts FragmentContainerActivity with GroupTabFragment named in the
 * "fragment" extra, then drains the main looper. It checks that the tab's child fragment in its
 * content container is a GroupListFragment and that currentFragment is added. There is no
 * controller field, so logOut only clears the account and leaves the activity in place.
 */
package app.group.listener2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.account.AccountStorage;

import com.elnoren.core.FragmentContainerActivity;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.branch.GroupListFragment;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The group tab shows the group list as its first page. */
@RunWith(RobolectricTestRunner.class)
public class GroupTabFragmentTest {
    @After
    public void logOut() {
        // Clears both the stored and the in-memory account so the next test does not start signed
        // in.
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void theTabShowsTheGroupList() {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        Intent intent = new Intent().putExtra("fragment", GroupTabFragment.class.getName());
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GroupTabFragment tab = (GroupTabFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The tab's child fragment manager is queried because the list is nested inside the tab,
        // not held by the activity's own manager.
        assertTrue(tab.getChildFragmentManager().findFragmentById(R.id.tab_content_container) instanceof GroupListFragment);
        assertTrue(tab.currentFragment.isAdded());
    }
}
