/*
 * Abstracts a page view for the reader: touch dispatch, the page bitmap, page animation and the
 * current page index.
 */
package app.reader.marks;

import android.graphics.Bitmap;
import android.view.MotionEvent;

public interface ReaderPageView {
    boolean dispatchTouch(MotionEvent ev);

    Bitmap getPageBitmap();

    void animatePage(boolean left, int target);

    int getCurrentPageIndex();
}
