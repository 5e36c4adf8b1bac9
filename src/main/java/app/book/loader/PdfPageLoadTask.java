/*
 * Renders one PDF page off the main thread and hands the result to a LiveData. doInBackground
 * reopens the loader's shared MuPDFCore from the book path if it was released. It then scales the
 * page to the static output size, draws it into a bitmap, round-trips the bitmap through PNG bytes
 * via the loader and wraps the decoded copy in a new BookPageInfo. The two callbacks publish
 * success or error and then tell the loader the load is over, which is where any deferred destroy
 * runs.
 */
package app.book.loader;

import android.arch.lifecycle.MutableLiveData;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.PointF;

import com.artifex.mupdf.MuPDFCore;
import com.elnoren.reader.pdz.bean.Book;
import com.elnoren.reader.pdz.bean.BookPageInfo;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.reader.core.book.loader.AsyncLoader;
import reader.pdz.activity.model.LoadResult;

@NBSInstrumented
public class PdfPageLoadTask extends AsyncLoader.LoadPageTask<BookPageInfo> {

    private final PdfPageLoader loader;
    private final Book book;
    private final BookPageInfo pageInfo;
    private final MutableLiveData liveData;

    public PdfPageLoadTask(PdfPageLoader loader,
                           Book book, BookPageInfo pageInfo,
                           MutableLiveData liveData) {
        // LoadPageTask is an inner class of AsyncLoader, so this qualified super call makes the
        // loader the enclosing instance.
        loader.super();
        this.loader = loader;
        this.book = book;
        this.pageInfo = pageInfo;
        this.liveData = liveData;
    }

    @Override
    public BookPageInfo doInBackground() throws Exception {
        // destroy on the loader sets core to null, so a task started after that rebuilds it here
        // from the book path.
        if (loader.core == null) {
            loader.core = new MuPDFCore(book.getBookPath());
        }

        // Page numbers in BookPageInfo start at 1, while the core indexes pages from 0.
        PointF pageSize = loader.core.getPageSize(pageInfo.getPageNo() - 1);

        float ratio;
        // Landscape output fits the page to the width minus a 50-pixel margin and lets the height
        // run past the screen; otherwise the whole page is fitted. For example, output 1080x1920
        // with a 600x800 page gives min(1.8, 2.4) = 1.8, so 1080x1440, while output 1920x1080
        // gives (1920-50)/600 ≈ 3.12, so 1870x2493.
        if (MuPDFCore.getOutputWidth() > MuPDFCore.getOutputHeight()) {
            ratio = (MuPDFCore.getOutputWidth() - 50.0F) / pageSize.x;
        } else {
            ratio = Math.min(MuPDFCore.getOutputWidth() / pageSize.x,
                    MuPDFCore.getOutputHeight() / pageSize.y);
        }

        Point size = new Point((int) (pageSize.x * ratio), (int) (pageSize.y * ratio));
        BookPageInfo page = null;
        // A zero size, for example when no output size was ever set, skips rendering and returns
        // null, which onPostExecute reports as an error.
        if (size.x > 0 && size.y > 0) {
            Bitmap bitmap = null;
            byte[] imageBytes;
            System.gc();
            bitmap = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888);
            loader.core.drawPage(pageInfo.getPageNo() - 1, bitmap, size.x, size.y, 0, 0, size.x, size.y);
            // toPngBytes recycles the bitmap itself after compressing; the isRecycled check avoids
            // a second recycle and covers the case where compression threw before it.
            imageBytes = loader.toPngBytes(bitmap);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }

            if (imageBytes != null && imageBytes.length > 0) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                options.inDither = false;
                options.inPurgeable = true;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                // Decoding the PNG yields a fresh ARGB_8888 bitmap that the result page owns.
                bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(imageBytes, 0, imageBytes.length, options);

                page = new BookPageInfo();
                page.setPageNo(pageInfo.getPageNo());
                page.setPageType(pageInfo.getPageType());
                page.setBitmap(bitmap);

            }
        }
        return page;
    }

    @Override
    public void onPostExecute(BookPageInfo page) {
        // LiveData.setValue has to be called on the main thread. A null result means nothing was
        // rendered, so the original request is sent back as the error payload.
        if (page == null) {
            liveData.setValue(LoadResult.error(pageInfo));
        } else {
            liveData.setValue(LoadResult.success(page));
        }
        loader.finishLoad();
    }

    @Override
    public void onError(Throwable throwable) {
        liveData.setValue(LoadResult.error(pageInfo));
        loader.finishLoadOnError();
    }
}
