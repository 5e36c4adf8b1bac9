/*
 * Logs in a test account, opens the activity that hosts the department picker, and checks that
 * with no departments the team footer is hidden. After each test, the account singleton and its
 * stored data are cleared so no login leaks into other tests.
 */
package app.contacts.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import app.account.AccountStorage;

import com.elnoren.mobile.group.ui.AddLeaveGroupMemberActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The department picker opens; with no department it hides the team footer. */
@RunWith(RobolectricTestRunner.class)
public class DeptListFragmentTest {
    @After
    public void logOut() {
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void anEmptyDepartmentListHidesTheTeamFooter() throws Exception {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        // Logs the account in on the shared AccountManager before the activity starts.
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        FragmentActivity activity = Robolectric.buildActivity(AddLeaveGroupMemberActivity.class, new Intent()).setup().get();
        DeptListFragment fragment = (DeptListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // A fixed wait of 50 rounds at 20 ms, about one second, running the main looper each time,
        // because there is no row count to poll for.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // With no department the team footer stays hidden.
        assertEquals(View.GONE, fragment.teamFooterView.getVisibility());
    }
}
