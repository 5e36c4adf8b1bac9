/*
 * Seeds the local notice cache table with one row of a given type, opens the draft-box or
 * to-be-sent activity, and checks that the fragment's title and first list row show the seeded
 * notice. Login in setup, plus activity teardown, table wipe and logout afterwards, keep each
 * test's rows and account from reaching the next. The shows helper is public and static so the
 * other notice screen tests reuse it for row checks.
 */
package app.notice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.mobile.notify.ui.NoticeDraftListActivity;
import com.elnoren.mobile.notify.ui.NoticeToBeSendActivity;
import app.account.AccountStorage;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import java.time.Duration;

import notify.history.db.NoticeCacheDbHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The notice list's boxes kept on the phone: the draft box and the to-be-sent box.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeBoxesTest {
    /**
     * Held so close can tear down whichever activity the test built; it stays null if a test fails
     * before building one.
     */
    private ActivityController<?> controller;

    /**
     * The puid 2002 set here is the same value store writes as user_id on every row.
     */
    @Before
    public void logIn() {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Deletes every row of the table, so rows seeded by one test are gone before the next.
        NoticeCacheDbHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .delete(NoticeCacheDbHelper.TABLE_LOCAL_NOTICE, null, null);
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    /**
     * Inserts one local notice row; the draft-box test seeds type 0 and the to-be-sent test seeds
     * type 1. The title is pasted into the json text as is, so a title holding a quote or
     * backslash would break that JSON.
     */
    static void store(int type, String title) {
        ContentValues row = new ContentValues();
        row.put("user_id", "2002");
        row.put("type", type);
        row.put("title", title);
        row.put("json", "{\"title\":\"" + title + "\",\"content\":\"bring shoes\"}");
        NoticeCacheDbHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .insert(NoticeCacheDbHelper.TABLE_LOCAL_NOTICE, null, row);
    }

    /**
     * Depth-first search that returns true if the view or any descendant is a TextView whose text
     * contains the string. A row passes whichever of its text views shows the title.
     */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theDraftBoxListsTheStoredDrafts() {
        store(0, "Sports day");
        // The intent DraftListClickListener sends.
        controller = Robolectric.buildActivity(NoticeDraftListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoticeDraftListActivity.class)).setup();
        // Advances the main looper by one second, so posted and delayed work up to that point runs
        // before the fragment is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        NoticeDraftFragment fragment = (NoticeDraftFragment) ((NoticeDraftListActivity) controller.get())
                .getSupportFragmentManager().getFragments().get(0);
        assertEquals("草稿箱", fragment.titleBar.tvTitle.getText().toString());
        ListView list = NoticeDraftFragment.getNoticeListView(fragment);
        // Builds the first row past any header views fresh, with no view to recycle.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertTrue(shows(row, "Sports day"));
    }

    @Test
    public void theToBeSentBoxListsTheWaitingNotices() {
        store(1, "Exam moved");
        // The intent OpenSendNoticeListener sends.
        controller = Robolectric.buildActivity(NoticeToBeSendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoticeToBeSendActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        UnsentNoticeFragment fragment = (UnsentNoticeFragment) ((NoticeToBeSendActivity) controller.get())
                .getSupportFragmentManager().getFragments().get(0);
        assertEquals("待发送", fragment.titleBar.titleView.getText().toString());
        ListView list = fragment.getListView();
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertTrue(shows(row, "Exam moved"));
    }
}
