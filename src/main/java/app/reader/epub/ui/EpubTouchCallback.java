/*
 * Contract between the page view and its host for touch gestures, page turns, page titles, link
 * clicks and bookmark jumps. It also covers state queries such as layout computing, page lock and
 * scroll progress.
 */
package app.reader.epub.ui;

import android.view.MotionEvent;
import android.view.View;

import com.elnoren.reader.epub.EpubPage;
import com.elnoren.reader.epub.nativeapi.Bookmark;

public interface EpubTouchCallback {
    void onTouchDown(View v, MotionEvent e);
    boolean onFling(View v, MotionEvent e, MotionEvent e1, float velocityX, float velocityY);
    boolean onScroll(View v, MotionEvent e);
    boolean isLayoutComputing();
    void onSingleTapUp(View v, MotionEvent e);

    void onDoubleTap(View v, MotionEvent e);
    void onTouchUp(View v, MotionEvent e);
    void onPageTurn(EpubPage currentPage);

    void onLongPress(View v, MotionEvent e);
    String getPageTitle(EpubPage page);
    void onPageLinkClick(EpubPage page);

    boolean isPageLocked();
    void onBookmarkJump(Bookmark bookmark);
    float getScrollProgress();
}
