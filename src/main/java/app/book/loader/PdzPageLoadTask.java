/*
 * Loads one page of a PDZ book in the background. It asks the loader's parser for the page's image
 * bytes, first with the book's own key and then with a fixed fallback key, decodes them into an
 * RGB_565 bitmap and returns it in a fresh BookPageInfo. The callbacks publish success or error to
 * the MediatorLiveData and then release the loader's busy state, running any deferred destroy.
 */
package app.book.loader;

import android.arch.lifecycle.MediatorLiveData;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.util.Log;

import com.elnoren.reader.pdz.bean.Book;
import com.elnoren.reader.pdz.bean.BookPageInfo;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.reader.core.book.loader.AsyncLoader;
import reader.pdz.activity.model.LoadResult;
import app.ui.DebugLog;
import app.attachment.media.FileSizeFormatter;

@NBSInstrumented
public class PdzPageLoadTask extends AsyncLoader.LoadPageTask<BookPageInfo> {

    private final PdzPageLoader loader;
    private final BookPageInfo pageInfo;
    private final Book book;
    private final MediatorLiveData liveData;

    public PdzPageLoadTask(PdzPageLoader loader, BookPageInfo pageInfo,
                           Book book, MediatorLiveData liveData) {
        // The qualified super call is needed because LoadPageTask is an inner class of
        // AsyncLoader; the loader becomes its enclosing instance.
        loader.super();
        this.loader = loader;
        this.pageInfo = pageInfo;
        this.book = book;
        this.liveData = liveData;
    }

    @Override
    public BookPageInfo doInBackground() {
        byte[] bytes = null;
        // Unlike the PDF task, this passes the 1-based page number to the parser unchanged.
        int page = pageInfo.getPageNo();
        // currentThreadTimeMillis counts only time this thread spent running, so the logged
        // duration excludes time it was not scheduled.
        long starTime = SystemClock.currentThreadTimeMillis();
        bytes = loader.parser.parsePdzBuffer(book.getBookPath(),
                book.getBookKey(), pageInfo.getPageType(), page, 0, 0);
        // A null from the first call retries the same page with a fixed key before giving up.
        if (bytes == null) {
            bytes = loader.parser.parsePdzBuffer(book.getBookPath(),
                    "#$FVU&T)(*&^$#", pageInfo.getPageType(), page, 0, 0);
        }
        // Both attempts failed; the null becomes an error result in onPostExecute.
        if (bytes == null) {
            return null;
        }
        long endTime = SystemClock.currentThreadTimeMillis();
        Log.i("PDZBookReaderTag", String.format("load onSuccess type:%d page:%d time:%d", pageInfo.getPageType(), pageInfo.getPageNo(), (endTime - starTime)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inPurgeable = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // RGB_565 halves memory against ARGB_8888 but carries no alpha.
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length, options);
        Log.i(PdzPageLoader.TAG, String.format("load page size:%s w:%d h:%d ", FileSizeFormatter.format(bytes.length), bitmap.getWidth(), bitmap.getHeight()));
        // This local shadows the field: this.pageInfo is the request, the local is the result.
        BookPageInfo pageInfo = new BookPageInfo();
        pageInfo.setPageNo(this.pageInfo.getPageNo());
        pageInfo.setPageType(this.pageInfo.getPageType());
        pageInfo.setBitmap(bitmap);
        return pageInfo;
    }

    @Override
    public void onPostExecute(BookPageInfo page) {
        if (page == null) {
            liveData.setValue(LoadResult.error(pageInfo));
        } else {
            liveData.setValue(LoadResult.success(page));
        }
        loader.finishLoad();
    }

    @Override
    public void onError(Throwable throwable) {
        // Logs the throwable's message, then reports the original request as the error payload.
        DebugLog.log(PdzPageLoader.TAG, throwable.getMessage());
        liveData.setValue(LoadResult.error(pageInfo));
        loader.finishLoadOnError();
    }
}
