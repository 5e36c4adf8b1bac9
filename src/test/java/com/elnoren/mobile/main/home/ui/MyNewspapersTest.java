/*
 * Saves one newspaper, opens MyNewspapers and checks three things: the grid holds that newspaper
 * and the add tile, pressing a tile's option bar sets a dark overlay, and the search bar starts
 * NewspaperSearchActivity. The press is driven with raw touch events on the view holder's option
 * bar rather than a click, since the overlay is checked while the finger is still down.
 */
package com.elnoren.mobile.main.home.ui;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import app.home.adapter.ResourceAdapter;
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
public class MyNewspapersTest {

    @Test
    public void savedNewspapersShowAsTilesThatDarkenWhilePressedAndTheBarOpensTheSearch() {
        // Clears the cached current account before the row below is keyed to
        // getAccount().getFid().
        AccountManager.getInstance().currentAccount = null;
        ChannelDao dao = ChannelDao.getInstance(RuntimeEnvironment.getApplication());
        // Clears every saved row so the count of 2 below is exact.
        dao.getWritableDatabase().delete(ChannelDao.TABLE, null, null);
        RssCollectionsInfo info = new RssCollectionsInfo();
        info.setSiteId("np1");
        info.setSiteName("Daily Gazette");
        info.setUnitId(AccountManager.getInstance().getAccount().getFid());
        // No category is set on this row, unlike the journal rows.
        dao.saveCollection(info);
        MyNewspapers activity = Robolectric.buildActivity(MyNewspapers.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gvResources);
        assertEquals(2, grid.getAdapter().getCount()); // the newspaper and the add tile
        View tile = grid.getAdapter().getView(0, null, grid);
        assertEquals("Daily Gazette", ((TextView) tile.findViewById(R.id.tvTitle)).getText().toString());
        // The tile's tag carries the adapter's view holder, which exposes the option bar and the
        // overlay image the press acts on.
        ResourceAdapter.ViewHolder holder = (ResourceAdapter.ViewHolder) tile.getTag();
        long t = SystemClock.uptimeMillis();
        holder.optionBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // While the finger is down, the overlay holds a ColorDrawable of exactly this colour.
        assertEquals(0x80000000, ((ColorDrawable) holder.overlay.getDrawable()).getColor());
        // Cancelling the gesture ends the press, so the tile is not left held down when the search
        // bar is clicked next.
        holder.optionBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        activity.findViewById(R.id.searchBar).performClick();
        assertEquals(NewspaperSearchActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
