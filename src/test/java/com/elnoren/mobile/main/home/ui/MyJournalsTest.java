/*
 * Seeds the channel table with journals in two categories, starts MyJournals for one category and
 * checks two things. Its grid must list only that category's journal plus the add tile. Its search
 * bar must forward the same category ids to NewspaperSearchActivity. The save helper writes each
 * row under the unit id the account manager yields, and the count asserted below depends on the
 * screen reading rows for that same account.
 */
package com.elnoren.mobile.main.home.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.rss.RssCollectionsInfo;
import com.elnoren.study.account.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import rss.task.data.ChannelDao;

@RunWith(RobolectricTestRunner.class)
public class MyJournalsTest {

    @Test
    public void showsTheJournalsOfItsCategoryAndSearchesThatCategory() {
        // Sets the current account field to null before anything reads the account, so the rows
        // below and the screen both start from the same account state.
        AccountManager.getInstance().currentAccount = null;
        ChannelDao dao = ChannelDao.getInstance(RuntimeEnvironment.getApplication());
        // Empties the whole channel table first, so rows from other runs cannot change the grid
        // count below.
        dao.getWritableDatabase().delete(ChannelDao.TABLE, null, null);
        save(dao, "j1", "Science Weekly", "7");
        save(dao, "j2", "Garden Monthly", "8");
        // Only category 7 is requested, so "Science Weekly" (cateId "7") should appear and "Garden
        // Monthly" (cateId "8") should not. The rows store the category as a string while the
        // extra carries ints.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MyJournals.class).putExtra("cataIds", new int[]{7});
        MyJournals activity = Robolectric.buildActivity(MyJournals.class, start).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gvResources);
        assertEquals(2, grid.getAdapter().getCount()); // the journal of category 7 and the add tile
        TextView title = (TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.tvTitle);
        assertEquals("Science Weekly", title.getText().toString());
        activity.findViewById(R.id.searchBar).performClick();
        Intent search = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(NewspaperSearchActivity.class.getName(), search.getComponent().getClassName());
        assertArrayEquals(new int[]{7}, search.getIntArrayExtra("cataIds"));
    }

    /**
     * Stores one collection row with site id, name and category, keyed to the current account's
     * fid from AccountManager.
     */
    private static void save(ChannelDao dao, String siteId, String name, String cateId) {
        RssCollectionsInfo info = new RssCollectionsInfo();
        info.setSiteId(siteId);
        info.setSiteName(name);
        info.setCateId(cateId);
        info.setUnitId(AccountManager.getInstance().getAccount().getFid());
        dao.saveCollection(info);
    }
}
