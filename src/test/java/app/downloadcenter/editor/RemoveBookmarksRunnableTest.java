/*
 * Runs RemoveBookmarksRunnable directly on the test thread against the BookmarkDao stored in a
 * detached DownloadCenterFragment. The test checks that deleting a task removes only the bookmarks
 * tied to that task. In the first case, the bookmark ids start with the task id. In the second
 * case, the course ids overlap as text: bookmark id "1427" and course id "142" both contain "42".
 * Even so, only the bookmark whose course id is exactly "42" is removed.
 */
package app.downloadcenter.editor;

import static org.junit.Assert.assertEquals;

import com.elnoren.mobile.bookmark.Bookmark;
import com.elnoren.mobile.bookmark.BookmarkDao;
import com.elnoren.mobile.downloadcenter.download.DownloadTask;
import com.elnoren.mobile.downloadcenter.ui.DownloadCenterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemoveBookmarksRunnableTest {

    @Test
    public void removesTheBookmarksOfTheDeletedTaskOnly() {
        DownloadCenterFragment fragment = new DownloadCenterFragment();
        // The DAO is assigned straight to the field, because the fragment is never attached and
        // has no lifecycle to create one.
        fragment.bookmarkDao = new BookmarkDao(RuntimeEnvironment.getApplication());
        fragment.bookmarkDao.insert(bookmark("course42_chapter1", 1L));
        fragment.bookmarkDao.insert(bookmark("course42_chapter2", 2L));
        fragment.bookmarkDao.insert(bookmark("course7_chapter1", 3L));
        // Only the task id "course42" links the task to bookmarks here; the URL, paths and title
        // play no part in the assertions.
        DownloadTask task = new DownloadTask("course42", "http://files.example.test/c42.zip",
                "/tmp", "c42.zip", "Course 42", null, 1);

        // run is called directly, so the removal is finished before getBookmarks is read.
        new RemoveBookmarksRunnable(fragment, task).run();

        List<Bookmark> left = fragment.bookmarkDao.getBookmarks();
        assertEquals(1, left.size());
        assertEquals("course7_chapter1", left.get(0).getId());
    }

    @Test
    public void keepsTheBookmarksOfACourseWhoseIdHoldsTheDeletedOnes() {
        DownloadCenterFragment fragment = new DownloadCenterFragment();
        fragment.bookmarkDao = new BookmarkDao(RuntimeEnvironment.getApplication());
        // Bookmark "421" with course id "42" belongs to the deleted task "42" and is expected to
        // go.
        Bookmark own = bookmark("421", 1L);
        own.setCourseId("42");
        fragment.bookmarkDao.insert(own);
        // Bookmark "1427" with course "142" contains "42" in both its id and its course id, yet it
        // must survive.
        Bookmark other = bookmark("1427", 2L);
        other.setCourseId("142");
        fragment.bookmarkDao.insert(other);
        DownloadTask task = new DownloadTask("42", "http://files.example.test/42.zip",
                "/tmp", "42.zip", "Course 42", null, 1);

        new RemoveBookmarksRunnable(fragment, task).run();

        List<Bookmark> left = fragment.bookmarkDao.getBookmarks();
        assertEquals(1, left.size());
        assertEquals("1427", left.get(0).getId());
    }

    /**
     * Only the id and insert time are set; the course id stays at its default unless a test sets
     * it.
     */
    private static Bookmark bookmark(String id, long insertTime) {
        Bookmark bookmark = new Bookmark();
        bookmark.setId(id);
        bookmark.setInsertTime(insertTime);
        return bookmark;
    }
}
