/*
 * Drives a swipe-to-reveal menu inside a BookView through ViewDragHelper. The content view and the
 * menu view can each be dragged; horizontal positions are clamped so the menu slides in from the
 * right edge by at most its own width. Whichever view moves, the other is shifted by the same dx
 * so they stay side by side. On release, the velocity and how far the content has moved decide
 * whether the menu opens or closes.
 */
package app.bookshelf;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

import com.elnoren.bookshelf.BookView;

public class BookViewDragCallback extends ViewDragHelper.Callback {

    public BookViewDragCallback(BookView bookView) {
        this.bookView = bookView;
    }

    @Override
    public boolean tryCaptureView(View view, int i) {
        // Capture is allowed for any child as long as dragging is enabled on the BookView.
        return BookView.isDragEnabled(bookView);
    }

    @Override
    public int clampViewPositionHorizontal(View view, int left, int i1) {
        // Content may move only between -menuWidth and 0, so it can slide left to reveal the menu
        // but never right; for example with a menu 200 wide, left -250 is clamped to -200.
        if (view == BookView.getContentView(bookView)) {
            if (left < -BookView.getMenuWidth(bookView)) {
                return -BookView.getMenuWidth(bookView);
            } else if (left > 0) {
                return 0;
            }
        } else if (view == BookView.getMenuView(bookView)) {
            // The menu's left edge stays between contentWidth - menuWidth (fully shown) and
            // contentWidth (fully hidden past the right edge).
            if (left < BookView.getContentWidth(bookView) - BookView.getMenuWidth(bookView)) {
                return BookView.getContentWidth(bookView) - BookView.getMenuWidth(bookView);
            } else if (left > BookView.getContentWidth(bookView)) {
                return BookView.getContentWidth(bookView);
            }
        }
        return left;
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        // A non-zero range lets ViewDragHelper treat horizontal movement over clickable children
        // as a drag.
        return BookView.getMenuWidth(bookView);
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        // With no fling, the menu opens once content is more than half the menu width to the left;
        // for example with menuWidth 200, left -120 opens and left -80 closes.
        if (xvel == 0 && BookView.getContentView(bookView).getLeft() < (-BookView.getMenuWidth(bookView)) * 0.5f) {
            bookView.openMenu();
        } else if (xvel < 0) {
            bookView.openMenu();
        } else {
            bookView.closeMenu();
        }
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        // Moves the other view by the same dx so content and menu stay joined; the content uses
        // offsetLeftAndRight while the menu is laid out again at its shifted bounds.
        if (changedView == BookView.getContentView(bookView)) {
            BookView.getMenuView(bookView).layout(BookView.getMenuView(bookView).getLeft() + dx, BookView.getMenuView(bookView).getTop(),
                    BookView.getMenuView(bookView).getRight() + dx, BookView.getMenuView(bookView).getBottom());

        } else if (changedView == BookView.getMenuView(bookView)) {
            BookView.getContentView(bookView).offsetLeftAndRight(dx);
        }
        // Tells the BookView about every position change and redraws it.
        bookView.onSlideChanged();
        bookView.invalidate();
    }

    @Override
    public void onViewDragStateChanged(int state) {
    }

    public final BookView bookView;
}
