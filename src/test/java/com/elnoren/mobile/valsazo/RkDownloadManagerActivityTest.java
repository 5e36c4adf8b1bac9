/*
 * Covers the offline download screens for Rk chapters. The tests check that the offline toolbar
 * opens the manager, that a DownloadDeleteEvent removes a stored course, that picked chapters get
 * enqueued, and how touches on a downloaded chapter in the pick list are handled. Rows are saved
 * through the process-wide RkChapterDao and RkCourseDao for the current AccountManager account.
 * Those singletons keep data across tests, so the first test deletes the account's old chapters
 * before saving its own. signOut clears the stored account and the in-memory current account after
 * each test.
 */
package com.elnoren.mobile.valsazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.account.AccountStorage;
import app.valsazo.RkChapterDao;

import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.liulishuo.okdownload.StatusUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RkDownloadManagerActivityTest {

    /**
     * Every chapter belongs to course 9 and carries a classify JSON with a cname. Only the id,
     * owner and download status vary.
     */
    private static RkChapterEntity chapter(int id, String puid, int status) {
        RkChapterEntity chapter = new RkChapterEntity();
        chapter.setId(id);
        chapter.setCourseId(9);
        chapter.setPuid(puid);
        chapter.setChapterName("Chapter " + id);
        chapter.setCourseName("Course 9");
        chapter.setClassify("{\"cname\":\"Live\"}");
        chapter.setDownloadStatus(status);
        return chapter;
    }

    @Test
    public void offlineToolbarOpensTheManagerListingUnfinishedChapters() {
        // The call with the application sets up the singleton that the no-argument getInstance
        // calls below rely on.
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null);
        String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        RkChapterDao dao = RkChapterDao.getInstance(RuntimeEnvironment.getApplication());
        // The dao is a process-wide singleton: rows that other tests saved are removed first
        for (RkChapterEntity old : dao.queryChapters("puid=" + DatabaseUtils.sqlEscapeString(puid))) {
            dao.delete(puid, String.valueOf(old.getCourseId()), String.valueOf(old.getId()));
        }
        // One PENDING and one COMPLETED chapter. The manager must list only the unfinished one,
        // chapter 1.
        dao.save(chapter(1, puid, StatusUtil.Status.PENDING.ordinal()));
        dao.save(chapter(2, puid, StatusUtil.Status.COMPLETED.ordinal()));

        RkOffLineDownloadActivity offline = Robolectric.buildActivity(RkOffLineDownloadActivity.class).setup().get();
        RkOffLineDownloadActivity.getToolbar(offline).getRightAction().performClick();
        // Lets the click's posted work run before reading the started intent.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(offline).getNextStartedActivity();
        assertEquals(RkDownloadManagerActivity.class.getName(), next.getComponent().getClassName());
        RkDownloadManagerActivity manager = Robolectric.buildActivity(RkDownloadManagerActivity.class, next).setup().get();
        assertEquals(1, RkDownloadManagerActivity.getChapters(manager).size());
        assertEquals("Chapter 1", RkDownloadManagerActivity.getChapters(manager).get(0).getChapterName());
        assertEquals(1, manager.adapter.getItemCount());
    }

    @Test
    public void aChapterDeletedFromTheDownloadsDeletesItsStoredCourse() {
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null);
        String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        app.valsazo.RkCourseDao courses = app.valsazo.RkCourseDao.getInstance(RuntimeEnvironment.getApplication());
        RkCourseInfoEntity course = new RkCourseInfoEntity();
        course.setId(9);
        course.setPuid(puid);
        course.setCourseName("Course 9");
        // A saved course for this account, which the offline screen is expected to load on
        // creation (size 1 below).
        courses.save(course);
        RkOffLineDownloadActivity offline = Robolectric.buildActivity(RkOffLineDownloadActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, RkOffLineDownloadActivity.getCourseList(offline).size());

        // After the event for "9_1" is handled on the main looper, no stored course may remain for
        // this account.
        org.greenrobot.eventbus.EventBus.getDefault().post(new app.valsazo.event.DownloadDeleteEvent("9_1"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, courses.queryCoursesByPuid("puid=" + DatabaseUtils.sqlEscapeString(puid)).size());
    }

    @Test
    public void enqueuingPickedChaptersGoesOnToTheOfflineList() {
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null);
        String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RkSelectDownloadActivity.class).putExtra("courseId", 9);
        RkSelectDownloadActivity select = Robolectric.buildActivity(RkSelectDownloadActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // UNKNOWN status plus selected true make this the one chapter the download button acts on.
        RkChapterEntity picked = chapter(3, puid, StatusUtil.Status.UNKNOWN.ordinal());
        picked.setSelected(true);
        // Added straight to the activity's list instead of being loaded.
        select.chapters.add(picked);

        select.downloadButton.performClick();
        android.app.AlertDialog confirm = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // The positive button confirms the enqueue; the toast and the next screen follow only
        // after it.
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the centered toast says so in white on its dark background
        TextView toast = (TextView) ShadowToast.getLatestToast().getView();
        assertEquals(select.getString(com.elnoren.mobile.R.string.cc_download_enqueue), toast.getText().toString());
        // A non-null background shows the toast uses the custom styled view.
        assertNotNull(toast.getBackground());
        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals(RkOffLineDownloadActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The pick screen listing one chapter that is downloaded and unzipped, laid out. */
    private static RkSelectDownloadActivity selectWithDownloadedChapter() {
        // Switching to account "2002" makes the chapter saved below belong to the current user.
        Account account = new Account();
        account.setPuid("2002");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        RkChapterEntity done = chapter(5, "2002", StatusUtil.Status.COMPLETED.ordinal());
        done.setUnzipStatus(1);
        done.setTeacher("{\"teacherName\":\"Teacher\"}");
        RkChapterDao.getInstance(RuntimeEnvironment.getApplication()).save(done);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RkSelectDownloadActivity.class).putExtra("courseId", 9);
        RkSelectDownloadActivity select = Robolectric.buildActivity(RkSelectDownloadActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        select.chapters.add(done);
        // Notifies the adapter so it binds the added row.
        select.adapter.notifyDataSetChanged();
        select.chapterListView.setVisibility(View.VISIBLE);
        // The list is measured and laid out at 480×800 so the first row has real bounds, and a
        // touch at y 20 lands on it.
        select.chapterListView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        select.chapterListView.layout(0, 0, 480, 800);
        return select;
    }

    @After
    public void signOut() {
        AccountStorage.clear(RuntimeEnvironment.getApplication());
        // Storage is cleared above, but the in-memory current account is reset too, so the next
        // getInstance does not still report it.
        AccountManager.getInstance().currentAccount = null;
    }

    /**
     * Dispatches a single event at x 20 and the given y, with equal down and event times. It is
     * recycled afterwards because obtain takes events from a pool.
     */
    private static void touch(RecyclerView list, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 20, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void tappingADownloadedChapterPlaysItFromTheDevice() {
        RkSelectDownloadActivity select = selectWithDownloadedChapter();
        RecyclerView list = select.chapterListView;
        // Down and up at the same point count as a tap on the first row.
        touch(list, MotionEvent.ACTION_DOWN, 20);
        touch(list, MotionEvent.ACTION_UP, 20);

        Intent next = shadowOf(select).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(Rk46LiveReplayActivity.class.getName(), next.getComponent().getClassName());
        // The replay must be asked to play the device copy, through the is_local extra.
        assertEquals(true, next.getBooleanExtra("is_local", false));
    }

    @Test
    public void scrollingFromADownloadedChapterOpensNoReplay() {
        RkSelectDownloadActivity select = selectWithDownloadedChapter();
        RecyclerView list = select.chapterListView;
        touch(list, MotionEvent.ACTION_DOWN, 20);
        // A 280 px move is far beyond the touch slop, so the list treats it as a scroll and no tap
        // is delivered.
        touch(list, MotionEvent.ACTION_MOVE, 300);
        touch(list, MotionEvent.ACTION_UP, 300);

        assertNull(shadowOf(select).getNextStartedActivity());
    }
}
