/*
 * Writes a small file with a chosen name into the cache directory and passes its path to
 * BookLoader.openBook. The tests show that the extension picks the loader: a .pdz file reaches the
 * PDZ loader, which fails for lack of a device cert, while a .txt file is rejected by the type
 * check.
 */
package app.book.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elnoren.reader.pdz.bean.Book;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import reader.pdz.activity.model.LoadResult;

@RunWith(RobolectricTestRunner.class)
public class BookLoaderTest {

    /**
     * The content is the same for every name, so any difference in the result comes only from the
     * extension.
     */
    private LoadResult open(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write("no cert here".getBytes("UTF-8"));
        out.close();
        Book book = new Book();
        book.bookPath = file.getAbsolutePath();
        BookLoader loader = new BookLoader(book);
        LoadResult result = loader.openBook();
        // The load fails in both tests, so no reader is left behind.
        assertNull(loader.getReader());
        return result;
    }

    @Test
    public void aPdzBookGoesToItsLoaderWhichNeedsTheDeviceCert() throws Exception {
        LoadResult result = open("book.pdz");
        // The PDZ loader, not the type check, turned it down: it has no cert for this device.
        assertTrue(result.isError());
        // The message is empty here, unlike the fixed type-check message asserted in the next
        // test.
        assertEquals("", result.getMessage());
    }

    @Test
    public void aFileOfNoBookTypeIsTurnedDown() throws Exception {
        // A .txt file gets the fixed message that the type check returns.
        assertEquals("不支持该图书类型", open("book.txt").getMessage());
    }
}
