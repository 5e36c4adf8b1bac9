/*
 * Opens ClearDownloadActivity on a ClearCacheData parcel with the service bound and checks two
 * list behaviours. First, a checked download leaves both the list and the selection once the
 * service reports its delete finished. Second, after the list is refilled with different data, a
 * tap on a row acts on the new item, so a topic row in the place a course held starts no activity.
 * Static accessors on the activity reach its adapter, item list, selection and listeners.
 */
package com.elnoren.mobile.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.elnoren.mobile.R;

import com.elnoren.mobile.main.Model.ClearCacheData;
import com.elnoren.mobile.main.Model.ClearCacheItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClearDownloadActivityTest {

    /**
     * Builds a leaf item of 1024 bytes whose id also forms its name and path; its item type is
     * fixed at 40962.
     */
    private static ClearCacheItem book(String id) {
        ClearCacheItem item = new ClearCacheItem();
        item.setItemId(id);
        item.setItemName("book " + id);
        item.setItemPath("/tmp/" + id);
        item.setItemType(40962);
        item.setItemSize(1024);
        return item;
    }

    private static ClearDownloadActivity open(ClearCacheData data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClearDownloadActivity.class);
        // The cast selects the Parcelable overload of putExtra.
        intent.putExtra(ClearDownloadActivity.EXTRA_CACHE_DATA, (android.os.Parcelable) data);
        // the app's own service answers the bind, as it would on a device
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Registered before the activity is built so its bind receives this service's binder.
        org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(app, com.elnoren.mobile.settings.ClearCacheService.class),
                Robolectric.setupService(com.elnoren.mobile.settings.ClearCacheService.class).onBind(null));
        return Robolectric.buildActivity(ClearDownloadActivity.class, intent).setup().get();
    }

    @Test
    public void checkedItemLeavesTheListWhenTheServiceHasDeletedIt() {
        ClearCacheItem shelf = new ClearCacheItem();
        shelf.getChildItem().add(book("a"));
        shelf.getChildItem().add(book("b"));
        ClearCacheData data = new ClearCacheData();
        data.setShelfCache(shelf);
        ClearDownloadActivity activity = open(data);
        // The two books of the shelf become two list rows.
        assertEquals(2, ClearDownloadActivity.getAdapter(activity).getCount());

        // the user checks the first book (through the list's own listener), then the service reports the delete done
        ClearCacheItem first = ClearDownloadActivity.getDownloadItems(activity).get(0);
        // Goes through the adapter's own listener, so the selection is recorded the same way a tap
        // on the row records it.
        ClearDownloadActivity.getAdapter(activity).getListener().onItemChecked(first, true);
        assertTrue(ClearDownloadActivity.getAdapter(activity).getListener().isItemChecked(first));
        // Invokes the service's finish callback, after which the activity drops the checked item
        // from the list and clears the selection.
        ClearDownloadActivity.getProgressListener(activity).onFinish();

        assertEquals(1, ClearDownloadActivity.getAdapter(activity).getCount());
        assertEquals("b", ClearDownloadActivity.getDownloadItems(activity).get(0).getItemId());
        // The finished delete leaves nothing selected, and the removed item is no longer reported
        // as checked.
        assertTrue(ClearDownloadActivity.getSelectedItems(activity).isEmpty());
        assertFalse(ClearDownloadActivity.getAdapter(activity).getListener().isItemChecked(first));
    }

    @Test
    public void tappedTopicRowInTheCourseRowsPlaceOpensNoCourseFile() {
        ClearCacheItem course = book("c");
        // Unlike the book default, this course item has type 40960 and a pdf path.
        course.setItemType(40960);
        course.setItemPath("/tmp/c.pdf");
        ClearCacheItem courses = new ClearCacheItem();
        courses.getChildItem().add(course);
        ClearCacheData data = new ClearCacheData();
        data.setCourseCache(courses);
        ClearDownloadActivity activity = open(data);
        ListView list = (ListView) activity.findViewById(R.id.lvDownload);
        // Runs pending main-thread work so the list has laid out its first row.
        shadowOf(Looper.getMainLooper()).idle();

        // the list now shows a topic in the row the course had
        ClearCacheItem topic = book("t");
        // The topic gets item type 0 and keeps the /tmp path from book.
        topic.setItemType(0);
        ClearCacheItem subjects = new ClearCacheItem();
        subjects.getChildItem().add(topic);
        ClearCacheData next = new ClearCacheData();
        next.setSubjectCache(subjects);
        // Replaces the shown data, so row 0 now holds the topic where the course was.
        ClearDownloadActivity.showClearResult(activity, next);
        shadowOf(Looper.getMainLooper()).idle();

        list.getChildAt(0).performClick();
        // No started activity shows that the tap used the topic, not the earlier course and its
        // pdf.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
