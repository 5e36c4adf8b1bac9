/*
 * Hands a what-0 message carrying a loaded page result to the upload progress handler. It checks
 * the paging state that the upload activity ends with: current page, total count, page count and
 * whether more can be loaded.
 */
package app.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.elnoren.mobile.upload.FileUploadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.cover.data.model.CoursePageResult;

@RunWith(RobolectricTestRunner.class)
public class UploadProgressHandlerTest {

    @Test
    public void aLoadedPageSetsTheUploadScreensPaging() {
        FileUploadActivity activity = Robolectric.buildActivity(FileUploadActivity.class).setup().get();
        CoursePageResult result = new CoursePageResult();
        result.setAllCount(45);
        result.setPage(1);

        // The message has no target because handleMessage is called directly on a new handler
        // bound to the activity.
        new UploadProgressHandler(activity).handleMessage(Message.obtain(null, 0, result));

        assertEquals(1, FileUploadActivity.getCurrentPage(activity));
        assertEquals(45, FileUploadActivity.getTotalCount(activity));
        // 45 files at 20 a page make 3 pages, so more can be loaded after the first
        assertEquals(3, FileUploadActivity.getPageCount(activity));
        // hasMore is true because page 1 is below the page count of 3.
        assertTrue(activity.hasMore);
    }
}
