/*
 * Opens RecentRecordActivity under Robolectric after saving a ResourceLog through RecentLogDao,
 * then walks the window's view tree with findText to find the record's name or a menu entry. Each
 * test clears RecentLogDao.instance so that no DAO from an earlier test is reused. Afterwards the
 * activity is destroyed and the account cleared. The list fills in asynchronously, so the tests
 * repeatedly sleep, idle the main looper, and measure and lay out the window at 1080 by 1920 until
 * the text appears.
 */
package com.elnoren.mobile.study.record.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.dialog.CustomDialog;
import app.resource.cache.db.RecentLogDao;

import com.elnoren.mobile.resource.ui.ResourceLog;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RecentRecordActivityTest {

    /**
     * Set by a test only once it opens the activity, so close checks it for null.
     */
    private ActivityController<RecentRecordActivity> controller;

    @Before
    public void freshStore() {
        // Clearing the static instance makes getInstance build a new DAO.
        RecentLogDao.instance = null;
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        RecentLogDao.instance = null;
        AccountManager.getInstance().currentAccount = null;
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given text exactly,
     * or null if no view matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theRecentRecordsOfTheAccountAreListed() throws Exception {
        ResourceLog log = new ResourceLog();
        // The record is tied to whatever account AccountManager reports as current, so the screen
        // lists it for that user.
        log.setUserId(AccountManager.getInstance().getCurrentAccount().getUid());
        log.setCataid("100000001");
        log.setKey("k1");
        // The name Physics lab sits in content, which is itself a JSON string inside resourceJson,
        // hence the double escaping.
        log.setResourceJson("{\"cataid\":\"100000001\",\"key\":\"k1\",\"content\":\"{\\\"name\\\":\\\"Physics lab\\\"}\"}");
        RecentLogDao.getInstance(RuntimeEnvironment.getApplication()).save(log);

        // The intent ToolbarActionListener and HomePageFragment.onEnterClicked send (no extras).
        controller = Robolectric.buildActivity(RecentRecordActivity.class, new Intent()).setup();
        View root = controller.get().getWindow().getDecorView();
        View row = null;
        for (int i = 0; i < 500 && row == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            // List rows are created during layout, so without measuring and laying out the window
            // findText would never see the record's text.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            row = findText(root, "Physics lab");
        }
        assertNotNull(row);
    }

    @Test
    public void unpinningTheOnlyRecordKeepsIt() throws Exception {
        // an account whose only record is the pinned one
        Account account = new Account();
        account.setUid("u9");
        account.setPuid("p9");
        AccountManager.getInstance().currentAccount = account;
        String uid = "u9";
        ResourceLog log = new ResourceLog();
        log.setUserId(uid);
        log.setCataid("100000001");
        log.setKey("k2");
        // A topSign of 1 marks the record as pinned; the test expects it to return to 0.
        log.setTopSign(1);
        log.setResourceJson("{\"cataid\":\"100000001\",\"key\":\"k2\",\"content\":\"{\\\"name\\\":\\\"Chemistry lab\\\"}\"}");
        RecentLogDao dao = RecentLogDao.getInstance(RuntimeEnvironment.getApplication());
        dao.save(log);

        controller = Robolectric.buildActivity(RecentRecordActivity.class, new Intent()).setup();
        View root = controller.get().getWindow().getDecorView();
        View menuItem = null;
        for (int i = 0; i < 500 && menuItem == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            menuItem = findText(root, "删除记录");
        }
        ((View) menuItem.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((CustomDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
        ResourceLog saved = dao.find(uid, "100000001", "k2");
        // Polls up to 150 times, 100 ms apart, until the stored record is found with a topSign of
        // 0. The assertions then check that it was kept rather than deleted.
        for (int i = 0; i < 150 && (saved == null || saved.getTopSign() != 0); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            saved = dao.find(uid, "100000001", "k2");
        }
        assertNotNull(saved);
        assertEquals(0, saved.getTopSign());
    }
}
