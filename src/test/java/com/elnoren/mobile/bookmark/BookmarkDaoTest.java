/*
 * Checks BookmarkDao ordering, paging and clearing against the Robolectric application's storage,
 * using three bookmarks inserted out of time order.
 */
package com.elnoren.mobile.bookmark;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookmarkDaoTest {

    /**
     * Builds a bookmark whose chapter name is derived from its id, so later rows can be identified
     * by either field.
     */
    private static Bookmark bookmark(String id, long insertTime) {
        Bookmark bookmark = new Bookmark();
        bookmark.setId(id);
        bookmark.setInsertTime(insertTime);
        bookmark.setChapterName("chapter " + id);
        return bookmark;
    }

    @Test
    public void listsPagesNewestFirstAndClearsAll() {
        BookmarkDao dao = new BookmarkDao(RuntimeEnvironment.getApplication());
        // The times 100, 300, 200 differ from the insert order, so the expected order b, c, a can
        // only come from sorting by insert time, newest first.
        dao.insert(bookmark("a", 100L));
        dao.insert(bookmark("b", 300L));
        dao.insert(bookmark("c", 200L));

        List<Bookmark> first = dao.list(0, 2);
        assertEquals(2, first.size());
        assertEquals("b", first.get(0).getId());
        assertEquals("c", first.get(1).getId());
        // The first argument is a row offset, not a page number: list(2, 2) starts at the third
        // row and returns only "a", where a page index of 2 would begin at row 4 and return
        // nothing.
        List<Bookmark> second = dao.list(2, 2);
        assertEquals(1, second.size());
        assertEquals("chapter a", second.get(0).getChapterName());

        // clear reports how many rows it removed, here all 3.
        assertEquals(3, dao.clear());
        assertEquals(0, dao.list(0, 20).size());
    }
}
