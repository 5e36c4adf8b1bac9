/*
 * Exercises the disk LRU cache with 4-byte values so that byte totals are easy to follow. Entries
 * must survive a close and reopen, and when the total passes the limit a flush drops the least
 * recently used entries.
 */
package app.image.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

public class DiskLruCacheTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void keepsCommittedEntriesAcrossReopenAndEvictsTheOldest() throws Exception {
        File dir = folder.newFolder("images");
        // Each entry has one value, at index 0, and the last argument is the byte limit the test
        // relies on: two 4-byte values fill it exactly.
        DiskLruCache cache = DiskLruCache.open(dir, 1, 1, 8);
        write(cache, "a", "1234");
        write(cache, "b", "5678");
        cache.close();

        cache = DiskLruCache.open(dir, 1, 1, 8);
        assertEquals("1234", read(cache, "a"));
        write(cache, "c", "abcd");
        // Adding c brings the total to 12 bytes, and flushing trims it back to 8.
        cache.flush();

        // "b" was used least recently once "a" was read, so it goes to keep 8 bytes.
        assertNull(cache.get("b"));
        assertEquals("abcd", read(cache, "c"));
        assertEquals(8, cache.size());
        cache.close();
    }

    /**
     * The timeout makes a flush that never returns fail the test instead of hanging it.
     */
    @Test(timeout = 10000)
    public void aCacheOverItsLimitWhileEveryImageIsRewrittenStillFlushes() throws Exception {
        File dir = folder.newFolder("images");
        // A 12-byte limit holds all three 4-byte entries, so nothing is dropped before the reopen.
        DiskLruCache cache = DiskLruCache.open(dir, 1, 1, 12);
        write(cache, "a", "1234");
        write(cache, "b", "5678");
        write(cache, "c", "abcd");
        cache.close();

        // opened again under a smaller limit while each of its images is being written anew
        cache = DiskLruCache.open(dir, 1, 1, 8);
        // Editors stay open on all three entries, so the first flush finds 12 bytes over an 8-byte
        // limit and must still return.
        DiskLruCache.Editor a = cache.edit("a");
        DiskLruCache.Editor b = cache.edit("b");
        DiskLruCache.Editor c = cache.edit("c");
        cache.flush();
        // Aborting keeps each old value; the second flush then drops a, the oldest, bringing the
        // size from 12 down to 8 with b and c left.
        a.abort();
        b.abort();
        c.abort();
        cache.flush();

        assertNull(cache.get("a"));
        assertEquals("abcd", read(cache, "c"));
        assertEquals(8, cache.size());
        cache.close();
    }

    private static void write(DiskLruCache cache, String key, String value) throws Exception {
        DiskLruCache.Editor editor = cache.edit(key);
        OutputStream os = editor.newOutputStream(0);
        os.write(value.getBytes("UTF-8"));
        os.close();
        editor.commit();
    }

    /**
     * Reads at most 64 bytes in one call, which is enough for the short values here; a missing key
     * makes get(key) return null and this line throw.
     */
    private static String read(DiskLruCache cache, String key) throws Exception {
        InputStream in = cache.get(key).getInputStream(0);
        byte[] buf = new byte[64];
        int n = in.read(buf);
        in.close();
        return new String(buf, 0, n, "UTF-8");
    }
}
