/*
 * Opens the swipe-back container activity with ContainerTargetFragment as its content and checks
 * that the empty label shows. It then stores one bookmark through BookmarkDao and sends the
 * bookmarks-changed broadcast, so the open list reloads and hides the label.
 */
package bookmark.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.app.SwipeBackFragmentContainerActivity;
import com.elnoren.mobile.bookmark.Bookmark;
import com.elnoren.mobile.bookmark.BookmarkDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContainerTargetFragmentTest {

    @Test
    public void aBookmarkAddedByAPageShowsInTheOpenList() {
        // the intent that the reading records' menu sends
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SwipeBackFragmentContainerActivity.class);
        // The fragment extra names, by full class name, the fragment the container is to host.
        intent.putExtra("fragment", ContainerTargetFragment.class.getName());
        SwipeBackFragmentContainerActivity activity =
                Robolectric.buildActivity(SwipeBackFragmentContainerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.listView);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvEmpty).getVisibility());

        Bookmark bookmark = new Bookmark();
        bookmark.setId("b1");
        bookmark.setCourseName("Course");
        bookmark.setChapterName("Chapter");
        bookmark.setInsertTime(1L);
        new BookmarkDao(activity).insert(bookmark);
        activity.sendBroadcast(new Intent(ContainerTargetFragment.ACTION_BOOKMARKS_CHANGED));
        // Idling delivers the broadcast, and any reload it posts on the main thread, before the
        // rows are counted.
        shadowOf(Looper.getMainLooper()).idle();

        // ListView.getAdapter wraps the adapter when footers exist, so footer rows are subtracted
        // to count bookmark rows only: one bookmark gives 1.
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tvEmpty).getVisibility());
    }
}
