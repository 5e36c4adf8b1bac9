/*
 * Signs in an account, opens the notice list fragment, puts one folder into its adapter, and lays
 * out the list so that a folder row view exists. It then checks that clicking that row starts the
 * emitted-notice list for the folder's id. logOut clears the stored account and the current
 * account so that later tests start signed out.
 */
package com.elnoren.mobile.notify.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import app.account.AccountStorage;
import app.notice.ui.NoticeListFragment;

import com.elnoren.core.FragmentContainerActivity;
import com.elnoren.mobile.notify.bean.Folders;
import com.elnoren.mobile.notify.ui.NoticeEmitListActivity;
import com.elnoren.mobile.notify.ui.NoticeListAdapter;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A folder row of the notice list opens the folder's notices, as the list's item click does.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewNoticeFolderItemTest {
    @After
    public void logOut() {
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void tappingAFolderRowOpensItsNotices() {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        // The notice list needs a current account, so one is signed in before the activity is
        // built.
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        Intent intent = new Intent().putExtra("fragment", NoticeListFragment.class.getName());
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NoticeListFragment fragment = (NoticeListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        Folders folder = new Folders();
        folder.setId(7);
        folder.setFolderName("Term notices");
        // As the list's loader hands a loaded page to the list.
        NoticeListAdapter adapter = (NoticeListAdapter) NoticeListFragment.getAdapterForMenu(fragment);
        adapter.items.add(folder);
        ListView listView = fragment.listView;
        // Setting the adapter again makes the list pick up the item added directly to items.
        listView.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();
        // A ListView creates child rows only after measure and layout; without this 480 × 800 pass
        // getChildCount would be 0 and no row would be found.
        listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 480, 800);
        ViewNoticeFolderItem row = null;
        // Scans every child and keeps the last ViewNoticeFolderItem; only the single folder added
        // above should produce one.
        for (int i = 0; i < listView.getChildCount(); i++) {
            if (listView.getChildAt(i) instanceof ViewNoticeFolderItem) {
                row = (ViewNoticeFolderItem) listView.getChildAt(i);
            }
        }
        assertNotNull(row);
        // Activities started while the list opened are cleared, so the next started activity can
        // only come from the row click.
        shadowOf(activity).clearNextStartedActivities();

        row.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(NoticeEmitListActivity.class.getName(), started.getComponent().getClassName());
        // 0 is the default for a missing extra, so only a folderId of 7 taken from the folder
        // passes.
        assertEquals(7, started.getIntExtra("folderId", 0));
    }
}
