/*
 * Caches book cover bitmaps keyed by ssid on top of FloatContainerView, which is built with a
 * maximum count. A lookup checks the in-memory entries first and then decodes the ssid's cover
 * file; loadCover can also fall back to a cover file taken from the book. A decoded bitmap is
 * stored for the next lookup. Both methods synchronize on the cache, so one decode blocks other
 * callers, and an OutOfMemoryError while decoding is logged and the method returns null.
 */
package app.cover;

import android.graphics.Bitmap;
import android.util.Log;

import app.core.BookFileUtils;
import app.cover.core.BookConverter;
import app.common.widget.container.FloatContainerView;

import com.elnoren.document.Book;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;

@NBSInstrumented
public class CoverBitmapCache extends FloatContainerView<String, Bitmap> {
    public CoverBitmapCache(int iMaxCount) {
        super(iMaxCount);
    }

    /**
     * @param ssid 书的ssid
     */
    public synchronized Bitmap get(String ssid) {
        // super.get skips this override, so only the in-memory entries are checked and the call
        // does not recurse.
        Bitmap bitmap = super.get(ssid);
        if (bitmap != null) {
            return bitmap;
        }

        // 从封面文件加载
        File covFile = BookFileUtils.getCoverFile(ssid);
        // A null or missing file skips decoding and returns null.
        if (covFile != null && covFile.exists()) {
            try {
                bitmap = NBSBitmapFactoryInstrumentation.decodeFile(covFile.getAbsolutePath());
                put(ssid, bitmap);
            } catch (OutOfMemoryError error) {
                Log.e("CoverBitmapCache", "OutOfMemoryError");
            }
        }

        return bitmap;
    }

    /**
     * @param book 书信息
     */
    public synchronized Bitmap loadCover(Book book) {
        // A null book returns null before any lookup.
        if (book == null) {
            return null;
        }

        String ssid = book.ssid;
        Bitmap bitmap = super.get(ssid);
        if (bitmap != null) {
            return bitmap;
        }

        // 从封面文件加载
        File covFile = BookFileUtils.getCoverFile(ssid);
        // The book-file fallback runs only when the ssid's cover file is absent and the book has a
        // path. With a null bookPath the method returns null.
        if ((covFile == null || !covFile.exists()) && book.bookPath != null) {
            // 再次尝试从书本里加载
            covFile = BookConverter.getBookCoverFile(book.bookPath);
        }

        if (covFile != null && covFile.exists()) {
            try {
                bitmap = NBSBitmapFactoryInstrumentation.decodeFile(covFile.getAbsolutePath());
                // Stored under the ssid, so later get(ssid) calls are served from memory even
                // though get never reads the book file itself.
                put(ssid, bitmap);
            } catch (OutOfMemoryError error) {
                Log.e("CoverBitmapCache", "OutOfMemoryError");
            }
        }

        return bitmap;
    }
}
