/*
 * Checks CoverBitmapCache, which loads cover bitmaps from files and keeps them keyed by book id.
 * writeCover puts a blank PNG of known size at a cover path, so the loaded width shows which file
 * was read. One test loads a book's cover from the file derived from its path and then finds it
 * cached under the book's ssid. The other fills a one-entry cache to show that the older entry is
 * dropped.
 */
package app.cover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.elnoren.document.Book;

import java.io.File;
import java.io.FileOutputStream;

import app.core.BookFileUtils;
import app.cover.core.BookConverter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoverBitmapCacheTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static void writeCover(File file, int size) throws Exception {
        // Created first because the cover path can sit in directories that do not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void aBookOpenedFromAFileGetsTheCoverKeptForItsPath() throws Exception {
        File bookFile = folder.newFile("novel.epub");
        // No cover file exists for the ssid, so a width of 12 shows the bitmap came from the file
        // BookConverter derives from the book path.
        writeCover(BookConverter.getBookCoverFile(bookFile.getAbsolutePath()), 12);
        Book book = new Book();
        book.ssid = "no-shelf-cover";
        book.bookPath = bookFile.getAbsolutePath();

        CoverBitmapCache cache = new CoverBitmapCache(4);
        Bitmap cover = cache.loadCover(book);
        assertNotNull(cover);
        assertEquals(12, cover.getWidth());
        // Looking up the ssid returns the same bitmap, so loadCover stored it under the ssid and
        // not under the path.
        assertEquals(cover, cache.get("no-shelf-cover"));
    }

    @Test
    public void theCoverUsedLongestAgoLeavesAFullCache() throws Exception {
        writeCover(BookFileUtils.getCoverFile("a"), 8);
        writeCover(BookFileUtils.getCoverFile("b"), 8);
        // The capacity is 1, so loading b evicts a. Once a's file is deleted, get for a has to go
        // back to disk, finds nothing and returns null. Had a stayed cached, it would have been
        // returned instead.
        CoverBitmapCache cache = new CoverBitmapCache(1);
        Bitmap first = cache.get("a");
        cache.get("b");
        BookFileUtils.getCoverFile("a").delete();
        assertNull(cache.get("a"));
        // first was loaded, so the null above comes from eviction and not from a file missing at
        // the start.
        assertNotNull(first);
    }
}
