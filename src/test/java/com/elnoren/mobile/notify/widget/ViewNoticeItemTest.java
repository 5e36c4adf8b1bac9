/*
 * Checks that a notice row handed back to the list for reuse drops its read count when it is
 * rebound to a draft. A sent notice with read and total counts is bound first, which makes the
 * unread view visible. The same view is then passed back for a draft with status -1, which must
 * hide it. An account is switched in before the adapter is built, and the After method logs out
 * again so later tests start with no account.
 */
package com.elnoren.mobile.notify.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;

import app.account.AccountStorage;

import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.ui.NoticeListAdapter;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A notice row of the sent list, reused by the list for the next notice. */
@RunWith(RobolectricTestRunner.class)
public class ViewNoticeItemTest {
    @After
    public void logOut() {
        // Stored account data is cleared through the manager's application before the in-memory
        // account is dropped, so neither copy leaks into the next test.
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void aDraftInAReusedRowShowsNoReadCount() {
        Account account = new Account();
        account.setUid("c89u3");
        account.setPuid("c89p3");
        // Passing the application here makes sure the singleton has one before the adapter and the
        // later clear use it.
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NoticeInfo sent = new NoticeInfo();
        sent.setSend_sign(1);
        sent.setTitle("c89 sports day");
        sent.setCount_read(2);
        sent.setCount_all(5);
        NoticeInfo draft = new NoticeInfo();
        draft.setSend_sign(1);
        draft.setTitle("c89 exam moved");
        draft.setStatus(-1);
        List<Parcelable> items = new ArrayList<>();
        items.add(sent);
        items.add(draft);
        NoticeListAdapter adapter = new NoticeListAdapter(activity, items);
        FrameLayout parent = new FrameLayout(activity);

        // A null convert view makes the adapter build a fresh row for the sent notice.
        View row = adapter.getView(0, null, parent);
        assertEquals(View.VISIBLE, ((ViewNoticeItem) row).unreadView.getVisibility());
        // Passing the first row back as the convert view makes the adapter rebind that row instead
        // of building a new one. A VISIBLE state left over from the sent notice would therefore
        // show up in the next assertion.
        row = adapter.getView(1, row, parent);

        assertEquals(View.GONE, ((ViewNoticeItem) row).unreadView.getVisibility());
    }
}
