/*
 * Checks paging in HomeworkListFragment: after a full first page, the footer asks for the next
 * page. A page of PAGE_SIZE empty HomeworkInfo items is handed to showPage as a successful result.
 * Static accessors then read the fragment's page count, current page and list.
 */
package app.chat.group2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.elnoren.mobile.misavio.HomeworkInfo;
import com.fanzhou.to.TDataListOld;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeworkListFragmentTest {

    @Test
    public void tappingTheFooterAfterAFullPageAsksForTheNextPage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeworkListFragment fragment = new HomeworkListFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        List<HomeworkInfo> page = new ArrayList<>();
        // Exactly PAGE_SIZE items make the page full, which is what lets a next page be offered.
        for (int i = 0; i < HomeworkListFragment.PAGE_SIZE; i++) {
            page.add(new HomeworkInfo());
        }
        TDataListOld<HomeworkInfo> data = new TDataListOld<>();
        data.setResult(true);
        data.setData(page);
        fragment.showPage(data, true);
        // After one full page the page count reads 2.
        assertEquals(2, HomeworkListFragment.getPageCount(fragment));

        // The footer click moves the current page to 2, while the list still holds 20 entries.
        HomeworkListFragment.getFooter(fragment).performClick();

        assertEquals(2, HomeworkListFragment.getPage(fragment));
        assertEquals(20, HomeworkListFragment.getHomeworks(fragment).size());
    }
}
