package app.note.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.elnoren.core.FragmentContainerActivity;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.ReplyMe;
import com.elnoren.mobile.notify.ui.NoticeListActivity;
import com.google.gson.Gson;
import app.account.AccountStorage;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReplyMeFragmentTest {
    @After
    public void logOut() {
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    private static void waitForReload(ReplyMeFragment fragment) throws Exception {
        for (int i = 0; i < 750 && fragment.reloadView.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, fragment.reloadView.getVisibility());
    }

    @Test
    public void myRepliesThatCannotLoadOfferARetryThatLoadsAgain() throws Exception {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        Intent intent = new Intent().putExtra("fragment", ReplyMeFragment.class.getName());
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        ReplyMeFragment fragment = (ReplyMeFragment) activity.getSupportFragmentManager().getFragments().get(0);
        waitForReload(fragment);
        assertEquals(0, fragment.replies == null ? 0 : fragment.replies.size());

        fragment.reloadView.performClick();
        assertEquals(View.GONE, fragment.reloadView.getVisibility());
        waitForReload(fragment);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void tappingTheSourceOfANoticeReplyOpensTheNotices() throws Exception {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        Intent intent = new Intent().putExtra("fragment", app.group.reply.ReplyMeFragment.class.getName());
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        app.group.reply.ReplyMeFragment fragment =
                (app.group.reply.ReplyMeFragment) activity.getSupportFragmentManager().getFragments().get(0);
        fragment.replyMes.add(new Gson().fromJson("{\"replyType\":3,\"notice\":\"n\"}", ReplyMe.class));
        fragment.adapter.notifyDataSetChanged();

        View row = fragment.adapter.getView(0, null, fragment.listView);
        row.findViewById(R.id.tvReplyMeFrom).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(NoticeListActivity.class.getName(), next.getComponent().getClassName());
    }
}
