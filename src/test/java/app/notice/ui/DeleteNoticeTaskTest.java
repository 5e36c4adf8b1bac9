/*
 * Logs an account in and opens NoticeListFragment inside FragmentContainerActivity. It then feeds
 * a success answer straight into NetworkRequestTask.onPostExecute, with a DeleteNoticeTask as
 * listener, so no network is touched. The result is checked on the fragment's list and through the
 * toast log.
 */
package app.notice.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.account.AccountStorage;

import com.elnoren.core.FragmentContainerActivity;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import notify.data.NetworkRequestTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The server's answer to deleting a notice from the list takes the notice out and says so.
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteNoticeTaskTest {
    /**
     * Undoes the login so the account switched in here does not carry over to later tests through
     * the AccountManager singleton.
     */
    @After
    public void logOut() {
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void aDeletedNoticeLeavesTheList() {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        Intent intent = new Intent().putExtra("fragment", NoticeListFragment.class.getName());
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        // Runs posted main-looper work so the fragment is attached and its notice list exists
        // before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        NoticeListFragment fragment = (NoticeListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        NoticeInfo notice = new NoticeInfo();
        notice.setId(9);
        fragment.getNoticeList().add(notice);

        // The request task that performNoticeRequest starts, handing its answer to the task it sets.
        NetworkRequestTask task = new NetworkRequestTask();
        task.setListener(new DeleteNoticeTask(fragment, notice));
        // Calling onPostExecute directly runs the answer handling on the test thread; result 1 is
        // the answer this test expects to count as success.
        task.onPostExecute("{\"result\":1,\"msg\":\"\"}");
        // Idles again so anything the listener posted, such as the toast, has run before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(fragment.getNoticeList().contains(notice));
        // the list's own reload may toast its failure after it
        assertTrue(ShadowToast.showedToast("删除通知成功"));
    }
}
