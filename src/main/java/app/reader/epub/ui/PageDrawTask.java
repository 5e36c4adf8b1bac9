/*
 * Draws one EPUB page into a new bitmap through the native document and swaps that bitmap into the
 * page on success. The input array holds the session at index 0 and the page at index 1.
 * publishResult posts a loading result for that page, and release unregisters the task from the
 * renderer that created it.
 */
package app.reader.epub.ui;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.util.Log;

import com.elnoren.reader.epub.EpubPage;
import com.elnoren.reader.epub.nativeapi.EpubDocument;
import com.elnoren.reader.epub.nativeapi.PageInfo;

public class PageDrawTask extends BackgroundTask<Object[], EpubPage> {

    public final PageRenderer renderer;

    public PageDrawTask(PageRenderer renderer) {
        super();
        this.renderer = renderer;
    }


    @NonNull
    @Override
    public Resource2<EpubPage> process(Object[] objects) {
        ReaderSession session = (ReaderSession) objects[0];
        EpubPage page = (EpubPage) objects[1];

        ReaderSettings settings = session.getSettings();
        Bitmap bitmap = null;
        Resource2<EpubPage> resource;
        try {

            PageInfo pageInfo = new PageInfo();
            // Sized from the settings' page width and height at 4 bytes per pixel, so a 1080x1920
            // page needs about 8.3 MB.
            bitmap = Bitmap.createBitmap(settings.getPageWidth(), settings.getPageHeight(), Bitmap.Config.ARGB_8888);

            long t1 = System.currentTimeMillis();
            int result = 0;
            // a page type of -1 is not drawn natively
            if (page.getPageType() != -1) {
                result = EpubDocument.get().nativeDrawPage(page.getChapter().getIndex(), page.getPageNumber(), bitmap, pageInfo);
            }

            // A result of zero counts as success, and so does a skipped native draw, which leaves
            // a blank bitmap and an empty PageInfo.
            if (result == 0) {
                Log.i(PageRenderer.LOG_TAG, "draw page time : " + (System.currentTimeMillis() - t1));
                if (pageInfo.bookmark != null) {
                    // Stamped so the bookmark refers to the chapter and page that was just drawn.
                    pageInfo.bookmark.fileId = page.getChapter().getIndex();
                    pageInfo.bookmark.pageNumber = page.getPageNumber();
                }
                page.setPageInfo(pageInfo);
                // The new bitmap is attached before the old one is recycled, so the page is never
                // left holding a recycled bitmap.
                Bitmap oldBitmap = page.getBitmap();
                page.setBitmap(bitmap);
                if (oldBitmap != null && !oldBitmap.isRecycled()) {
                    oldBitmap.recycle();
                }

                resource = Resource2.success(page);
            } else {
                // On a non-zero result the new bitmap is freed, and the error text includes the
                // native result code.
                bitmap.recycle();
                resource = Resource2.error(String.format("页面绘制错误(error=%d)", result), page);
            }

        } catch (Throwable e) {
            e.printStackTrace();
            // Throwable is caught so failures such as running out of memory still produce an error
            // result; the bitmap is null if its own allocation failed.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            resource = Resource2.error(e.getMessage(), page);
        }
        return resource;
    }

    @Override
    public void publishResult(Object[] objects) {
        EpubPage page = (EpubPage) objects[1];
        postResult(Resource2.loading(page));
    }

    @Override
    public void release() {
        renderer.removeTask(this);
    }
}
