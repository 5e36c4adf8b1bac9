/*
 * Checks that MoveDownloadsToShelfTask copies only finished downloads onto the book shelf. The
 * test registers the shelf content provider and seeds the DownloadManager2 singleton with one
 * finished and one paused task. It runs the task synchronously, then reads the shelf back through
 * a fresh SqliteShelfDao. The shelf is keyed by the ssid in each task's JSON content, and the book
 * title comes from that content's title. Afterwards the helper must no longer report a pending
 * move.
 */
package app.download.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.bookshelf.provider.BookShelfProvider;
import app.bookshelf.provider.BookShelfUris;
import app.downloadcenter.adapter.manager.DownloadManager2;

import com.elnoren.dao.SqliteShelfDao;
import com.elnoren.document.Book;
import com.elnoren.mobile.downloadcenter.download.DownloadState;
import com.elnoren.mobile.downloadcenter.download.DownloadTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoveDownloadsToShelfTaskTest {

    @Test
    public void finishedDownloadsGoOnTheShelfAndUnfinishedOnesDoNot() {
        Context context = RuntimeEnvironment.application;
        // The provider is registered under BookShelfUris.AUTHORITY before the task runs, so shelf
        // access by that authority has a provider to reach inside Robolectric.
        Robolectric.setupContentProvider(BookShelfProvider.class, BookShelfUris.AUTHORITY);
        DownloadManager2 manager = DownloadManager2.getInstance(context);
        // The ssid "100" in this JSON is the key checked with isExist below, and "Done" is the
        // title the stored book must carry; the paused task's ssid "200" must stay absent.
        manager.addTask(task("t1", "{\"ssid\":\"100\",\"title\":\"Done\"}", DownloadState.FINISHED));
        manager.addTask(task("t2", "{\"ssid\":\"200\",\"title\":\"Half\"}", DownloadState.PAUSE));

        new MoveDownloadsToShelfTask(DownloadShelfHelper.create(), context).run();

        SqliteShelfDao dao = new SqliteShelfDao(context);
        assertTrue(dao.isExist("100"));
        assertFalse(dao.isExist("200"));
        Book book = dao.get("100", SqliteShelfDao.BOOK_INFO_MAPPER);
        assertEquals("Done", book.title);
        // The moved book is stored with book_source 12 and completed 1, the values the task writes
        // for it.
        assertEquals(12, book.book_source);
        assertEquals(1, book.completed);
        // A newly created helper is asked, so the finished move must be recorded where later
        // helpers read it, not only in the helper passed to the task.
        assertFalse(DownloadShelfHelper.create().needsMoveToShelf(context));
    }

    /**
     * Only the id, category 0, the JSON content and the state are set; all other task fields keep
     * the values the no-argument constructor leaves.
     */
    private static DownloadTask task(String id, String content, DownloadState state) {
        DownloadTask task = new DownloadTask();
        task.setId(id);
        task.setCateId(0);
        task.setContent(content);
        task.setDownloadState(state);
        return task;
    }
}
