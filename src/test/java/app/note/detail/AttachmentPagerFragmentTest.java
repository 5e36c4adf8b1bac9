/*
 * Attaches the attachment pager fragment and checks that its items are split into pages of eight
 * grid cells. It also checks that tapping a cell reports that item's x value through
 * ExpressionPanelCallback.selectIndex.
 */
package app.note.detail;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.widget.GridView;

import app.chat.group2.ExpressionPanelCallback;

import com.elnoren.mobile.chat.bean.ExpressionInfo;
import com.elnoren.mobile.chat.util.SmileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AttachmentPagerFragmentTest {

    @Test
    public void itemsFillPagesOfEightAndATapPicksTheItem() {
        final List<Integer> picked = new ArrayList<>();
        AttachmentPagerFragment fragment = new AttachmentPagerFragment();
        fragment.setCallback(new ExpressionPanelCallback() {
            public void hidePopup() { }
            public boolean canInsertText(CharSequence text) { return false; }
            public void selectIndex(int i) { picked.add(i); }
            public void onExpressionSelected(ExpressionInfo info) { }
            public void onSmileSelected(SmileUtils.SmileItem item) { }
        });
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // Expected counts come from the fragment's own item list, so the test holds for any count
        // above eight, since it reads item 8 and page 1.
        int items = fragment.attachItems.size();
        // Ceiling division by eight: 17 items give (17 + 7) / 8 = 3 pages, 16 give 2.
        assertEquals((items + 7) / 8, fragment.viewPager.getAdapter().getCount());
        GridView secondPage = (GridView) fragment.pages.get(1).findViewById(com.fanzhou.R.id.gv_operation);
        // Page 1 holds items 8 to 15, so it is full unless there are fewer than sixteen items;
        // with 11 items it holds 3.
        assertEquals(Math.min(8, items - 8), secondPage.getAdapter().getCount());

        // The first cell of the second page is item 8 overall, and the callback is expected to
        // receive that item's getX value.
        secondPage.performItemClick(null, 0, 0);
        assertEquals(1, picked.size());
        assertEquals(fragment.attachItems.get(8).getX(), (int) picked.get(0));
    }
}
