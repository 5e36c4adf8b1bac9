/*
 * Saves two newspapers, types a keyword into NewspaperSearchActivity and checks two things. The
 * result list must keep only the matching name, and tapping that row must start
 * RssChannelContentActivity. The list's items are the plain site names, so getItem returns the
 * name string itself.
 */
package com.elnoren.mobile.main.home.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.rss.RssCollectionsInfo;
import com.elnoren.mobile.rss.ui.RssChannelContentActivity;
import com.elnoren.study.account.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import rss.task.data.ChannelDao;

@RunWith(RobolectricTestRunner.class)
public class NewspaperSearchActivityTest {

    @Test
    public void typingAKeywordListsTheMatchingSavedNewspapersAndOpensOne() {
        save("s1", "Morning Post");
        save("s2", "Evening Herald");
        NewspaperSearchActivity activity = Robolectric.buildActivity(NewspaperSearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etKeyword)).setText("Post");
        ListView list = (ListView) activity.findViewById(R.id.lvResults);
        // "Post" matches only "Morning Post", so one of the two saved names is left.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Morning Post", list.getAdapter().getItem(0));
        // A null row view is enough here; the click is routed by position 0.
        list.performItemClick(null, 0, 0);
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(RssChannelContentActivity.class.getName(), opened.getComponent().getClassName());
    }

    /**
     * Writes one collection row, keyed to the current account's fid, through the shared ChannelDao
     * instance.
     */
    private static void save(String siteId, String name) {
        RssCollectionsInfo info = new RssCollectionsInfo();
        info.setSiteId(siteId);
        info.setSiteName(name);
        info.setUnitId(AccountManager.getInstance().getAccount().getFid());
        ChannelDao.getInstance(RuntimeEnvironment.getApplication()).saveCollection(info);
    }
}
