/*
 * Connects page touch events to the epub activity. Each gesture goes first to the activity's touch
 * handler. When the handler does not consume a tap or touch-up, the position is tested against the
 * previous-page and next-page areas to turn pages, and the page is not turned while the toolbar is
 * visible. Other methods forward page turns, link clicks and bookmark jumps, and read the title,
 * lock state and scroll progress from the reader core.
 */
package app.reader.epub.ui;

import android.view.MotionEvent;
import android.view.View;

import com.elnoren.reader.epub.EpubActivity;
import com.elnoren.reader.epub.EpubPage;
import com.elnoren.reader.epub.animation.PageMode;
import com.elnoren.reader.epub.nativeapi.Bookmark;
import com.elnoren.reader.epub.nativeapi.Catalog;

public class EpubTouchListener implements EpubTouchCallback {
    public final EpubActivity activity;

    public EpubTouchListener(EpubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchDown(View view, MotionEvent event) {
        EpubActivity.getTouchHandler(activity).onTouchDown(view, event);
    }

    @Override
    public boolean onScroll(View view, MotionEvent event) {
        // A true result means the handler consumed the move; the menu is then hidden and true is
        // passed back to the caller.
        boolean intercepted = EpubActivity.getTouchHandler(activity).onTouchMove(view, event);

        if (intercepted) {
            EpubActivity.getMenuController(activity).hide();
        }

        return intercepted;
    }

    @Override
    public boolean onFling(View view, MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Flings are never handled here; returning false leaves them to the caller.
        return false;
    }

    @Override
    public boolean isLayoutComputing() {
        return EpubActivity.getRecyclerView(activity).isComputingLayout();
    }

    @Override
    public void onSingleTapUp(View view, MotionEvent event) {
        // The handler gets the first chance, and the page areas are checked only if it declines.
        // The coordinates are truncated to int for the area test, so x 12.9 becomes 12.
        if (EpubActivity.getTouchHandler(activity).onSingleTap(view, event)) {
            EpubActivity.getMenuController(activity).hide();
        } else if (EpubActivity.getPrevPageArea(activity).contains((int) event.getX(), (int) event.getY())) {
            // While the toolbar is visible, a tap in a page area only hides the menu and does not
            // turn the page.
            if (EpubActivity.getToolbar(activity).getVisibility() != View.VISIBLE) {
                EpubActivity.turnToPreviousPage(activity, false);
            }

            EpubActivity.getMenuController(activity).hide();
        } else if (EpubActivity.getNextPageArea(activity).contains((int) event.getX(), (int) event.getY())) {
            if (EpubActivity.getToolbar(activity).getVisibility() != View.VISIBLE) {
                EpubActivity.turnToNextPage(activity, false);
            }

            EpubActivity.getMenuController(activity).hide();
        }
    }
    @Override
    public void onDoubleTap(View view, MotionEvent event) {
        // A double tap goes to the handler's single-tap-confirmed method, and the menu is hidden
        // only when that method returns true.
        if (EpubActivity.getTouchHandler(activity).onSingleTapConfirmed(view, event)) {
            EpubActivity.getMenuController(activity).hide();
        }
    }

    @Override
    public void onTouchUp(View view, MotionEvent event) {
        if (EpubActivity.getTouchHandler(activity).onTouchUp(view, event)) {
            EpubActivity.getMenuController(activity).hide();
        } else if (EpubActivity.getPrevPageArea(activity).contains((int) event.getX(), (int) event.getY())) {
            if (EpubActivity.getToolbar(activity).getVisibility() != View.VISIBLE) {
                EpubActivity.turnToPreviousPage(activity, false);
            }

            EpubActivity.getMenuController(activity).hide();
        } else if (EpubActivity.getNextPageArea(activity).contains((int) event.getX(), (int) event.getY())) {
            if (EpubActivity.getToolbar(activity).getVisibility() != View.VISIBLE) {
                EpubActivity.turnToNextPage(activity, false);
            }

            EpubActivity.getMenuController(activity).hide();
        } else {
            // 点在页面中部时切换菜单
            EpubActivity.getMenuController(activity).toggle();
        }
    }
    @Override
    public void onPageTurn(EpubPage page) {
        // The stored page mode is compared with the SIMULATION ordinal, the form in which the
        // bottom bar writes it, to choose the simulation update or the regular page update.
        if (EpubActivity.getViewModel(activity).getReader().getSettings().getPageMode() == PageMode.SIMULATION.ordinal()) {
            EpubActivity.updateSimulationPage(activity, page);
        } else {
            EpubActivity.updatePage(activity, page);
        }
    }

    @Override
    public void onLongPress(View view, MotionEvent event) {
        // This method checks for a missing touch handler, unlike the other gesture methods.
        if (EpubActivity.getTouchHandler(activity) != null)
            EpubActivity.getTouchHandler(activity).onLongPress(view, event);
    }

    @Override
    public String getPageTitle(EpubPage page) {
        ReaderCore reader = EpubActivity.getViewModel(activity).getReader();
        Catalog catalog = reader.getPageCatalog(page);
        // Falls back to the book title when the page has no catalog entry or the entry's title is
        // null.
        String title = catalog != null ? catalog.title : null;
        return title == null ? reader.getBook().getTitle() : title;
    }

    @Override
    public void onPageLinkClick(EpubPage page) {
        // FILE pages open their file; every other page type opens as a page link.
        if (page.getType() == EpubPage.PageType.FILE) {
            EpubActivity.openFilePage(activity, page.getFile());
        } else {
            EpubActivity.openPageLink(activity, page);
        }
    }

    @Override
    public boolean isPageLocked() {
        return EpubActivity.getViewModel(activity).getReader().isPageLocked();
    }

    @Override
    public void onBookmarkJump(Bookmark bookmark) {
        EpubActivity.jumpToBookmark(activity, bookmark);
    }

    @Override
    public float getScrollProgress() {
        return EpubActivity.getViewModel(activity).getReader().getReadingProgress().getScrollProgress();
    }
}
