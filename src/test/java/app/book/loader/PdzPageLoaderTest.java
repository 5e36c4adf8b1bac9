/*
 * Loads a page that cannot be read through PdzPageLoader and checks the loader's busy state. The
 * loader must refuse a second request while the first runs, report an error result that still
 * carries the page, and accept a new request once loading has stopped.
 */
package app.book.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.LiveData;
import android.os.Looper;

import com.elnoren.reader.pdz.bean.Book;
import com.elnoren.reader.pdz.bean.BookPageInfo;
import com.elnoren.util.PdgParserEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import reader.pdz.activity.model.LoadResult;

@RunWith(RobolectricTestRunner.class)
public class PdzPageLoaderTest {

    @Test
    public void unreadablePageEndsAsErrorAndFreesTheLoader() throws Exception {
        PdzPageLoader loader = new PdzPageLoader(new PdgParserEx());
        BookPageInfo page = new BookPageInfo();
        // Page number 3 is asserted to come back on the error result.
        page.setPageNo(3);
        page.setPageType(6);

        LiveData<LoadResult<BookPageInfo>> data = loader.loadPage(page, new Book());
        assertNotNull(data);
        // One load at a time: a second request while the first runs is refused.
        assertNull(loader.loadPage(page, new Book()));

        // This polls up to 1500 rounds of 10 ms, about 15 s, for as long as isLoading reports that
        // the load is still running.
        for (int i = 0; i < 1500 && loader.isLoading(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(LoadResult.Status2.STATE_ERROR, data.getValue().getState());
        // Even on error, the result's data is the page object that was requested.
        assertEquals(3, data.getValue().data.getPageNo());
        // After the error, the busy state is cleared, so a new request gets LiveData again.
        assertNotNull(loader.loadPage(page, new Book()));
    }
}
