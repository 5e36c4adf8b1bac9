/*
 * Checks the shared notebook feed in ShareNoteListActivity, opened with a notebook cid and name as
 * extras, for a signed-in account. Tapping the title opens a NoteGroupDialog that closes on a tap
 * around it, a failed load shows the empty tip with no rows, and the search screen hosts its own
 * feed without a title bar. The After hook cancels the LiveStatusManager timer, drops the instance
 * and signs out, so every test starts with no poller and no account.
 */
package app.note.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.elnoren.mobile.note.ui.ShareNoteListActivity;
import com.elnoren.mobile.note.ui.ShareDynamicSearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.account.AccountStorage;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import java.time.Duration;

import android.app.Dialog;
import app.note.listener.NoteGroupDialog;
import com.elnoren.mobile.R;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareGroupListFragmentTest {
    @After
    public void logOut() {
        // The shared live poller (a 3 s timer) would go on polling into later tests.
        app.chat.group.LiveStatusManager.instance.timer.cancel();
        // The instance is nulled after its timer is cancelled, so no later test sees the cancelled
        // one.
        app.chat.group.LiveStatusManager.instance = null;
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void theFriendGroupPickerClosesOnATapAroundIt() throws Exception {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        // The cid and name extras name the notebook; every test here uses the same pair.
        Intent intent = new Intent().putExtra("noteBookCid", "b1").putExtra("noteBookName", "Work");
        ActivityController<ShareNoteListActivity> controller = Robolectric.buildActivity(ShareNoteListActivity.class, intent).setup();
        ShareGroupListFragment fragment = (ShareGroupListFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        shadowOf(Looper.getMainLooper()).idle();
        fragment.titleText.performClick();
        // ShadowDialog.getLatestDialog returns the last dialog shown, which must be the picker the
        // title tap opened.
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof NoteGroupDialog);
        assertTrue(picker.isShowing());
        // rlcontainer is the area around the picker; a tap on it must dismiss the dialog.
        picker.findViewById(R.id.rlcontainer).performClick();
        assertFalse(picker.isShowing());
        controller.pause().stop().destroy();
    }

    @Test
    public void aSharedNotebookThatCannotLoadShowsTheEmptyState() throws Exception {
        // A guest loads nothing; the load and its failure run for a signed-in account.
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        Intent intent = new Intent().putExtra("noteBookCid", "b1").putExtra("noteBookName", "Work");
        ShareNoteListActivity activity = Robolectric.buildActivity(ShareNoteListActivity.class, intent).setup().get();
        ShareGroupListFragment fragment = (ShareGroupListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Waits up to 750 rounds, sleeping 20 ms and moving the looper clock 100 ms each round,
        // until the empty tip shows.
        for (int i = 0; i < 750 && fragment.emptyTip.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // A failed load here ends on the empty tip, not a reload view, with loading hidden and no
        // rows.
        assertEquals(View.VISIBLE, fragment.emptyTip.getVisibility());
        assertEquals(View.GONE, fragment.loadingView.getVisibility());
        assertEquals(0, fragment.dynamicList.size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theSearchScreenShowsTheFeedUnderItsOwnBoxOnly() throws Exception {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        Intent intent = new Intent().putExtra("noteBookCid", "b1").putExtra("noteBookName", "Work");
        ActivityController<ShareNoteListActivity> controller = Robolectric.buildActivity(ShareNoteListActivity.class, intent).setup();
        ShareGroupListFragment list = (ShareGroupListFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The search bar starts ShareDynamicSearchActivity, which is built from that intent and
        // keeps its own ShareGroupListFragment in a field.
        list.searchBar.performClick();
        ActivityController<ShareDynamicSearchActivity> search = Robolectric.buildActivity(ShareDynamicSearchActivity.class, shadowOf(controller.get()).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ShareGroupListFragment fragment = search.get().fragment;
        assertEquals(View.VISIBLE, list.titleBar.getVisibility());
        // no second bar: the search box is the screen's own
        assertEquals(View.GONE, fragment.titleBar.getVisibility());
        // The search screen is destroyed before the list screen that started it.
        search.pause().stop().destroy();
        controller.pause().stop().destroy();
    }
}
