/*
 * Checks that RecentRecordViewModel puts pinned records first. Two records for uid u7 are
 * inserted, one with topSign 0 and one with topSign 1. The loaded list must then be, in order: the
 * pinned divider, the pinned record, the unpinned divider and the plain record. The dividers are
 * the view model's own objects, so they are compared by identity.
 */
package com.elnoren.mobile.study.record.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.arch.lifecycle.Observer;

import app.resource.cache.db.RecentLogDao;

import com.elnoren.mobile.resource.ui.ResourceLog;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RecentRecordViewModelTest {

    @After
    public void logOut() {
        // Clears the account set in the test, so later tests do not run as u7.
        AccountManager.getInstance().currentAccount = null;
    }

    private static ResourceLog record(String key, int top) {
        ResourceLog log = new ResourceLog();
        log.setUserId("u7");
        log.setCataid("100000002");
        log.setKey(key);
        log.setTopSign(top);
        log.setResourceJson("{\"cataid\":\"100000002\",\"content\":\"{}\"}");
        return log;
    }

    @Test
    public void loadsPinnedRecordsFirstBetweenTheirDividers() throws Exception {
        Account account = new Account();
        account.setUid("u7");
        account.setPuid("p7");
        AccountManager.getInstance().currentAccount = account;
        Application app = RuntimeEnvironment.getApplication();
        RecentLogDao dao = RecentLogDao.getInstance(app);
        dao.prepare();
        dao.insert(record("plain", 0));
        dao.insert(record("pinned", 1));

        RecentRecordViewModel viewModel = new RecentRecordViewModel(app);
        // Keeps the LiveData observed, and so active, during the load. The callback is empty
        // because the value is read directly below.
        viewModel.getRecordsLiveData().observeForever(new Observer<List<ResourceLog>>() {
            public void onChanged(List<ResourceLog> logs) { }
        });
        viewModel.loadRecords();
        // Polls for up to 150 rounds of 100 ms, about 15 s, draining the main looper so a value
        // posted from another thread is delivered.
        for (int i = 0; i < 150 && viewModel.getRecordsLiveData().getValue() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        List<ResourceLog> records = viewModel.getRecordsLiveData().getValue();
        // Four entries: two dividers and two records.
        assertEquals(4, records.size());
        assertSame(viewModel.getDividerTopSign(), records.get(0));
        assertEquals("pinned", records.get(1).getKey());
        assertSame(viewModel.getDividerNoTopSign(), records.get(2));
        assertEquals("plain", records.get(3).getKey());
    }
}
