package app.reader.ui.page;

import android.os.Handler;
import android.os.Looper;

import com.elnoren.reader.pdz.bean.Book;
import com.elnoren.reader.pdz.viewmodel.BookViewModel;

/**
 * Keeps the PDG reader's pages in step with the page on screen: it moves the book's current page,
 * frees the bitmaps of pages that left the screen and has the page view redrawn on the main thread
 * after each change.
 */
public class PageManager {

    /** The view that shows the pages; refresh redraws them. */
    public interface PageView {
        void refresh();
    }

    public final BookViewModel viewModel;
    public final PageView pageView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    // 上次显示的页面
    public int lastPosition = -1;

    public PageManager(BookViewModel viewModel, PageView pageView) {
        this.viewModel = viewModel;
        this.pageView = pageView;
    }

    public Book getBook() {
        return viewModel.getBook();
    }

    /**
     * Makes the page at the position the book's current page; a new page is redrawn.
     */
    public void setCurrentPage(int position) {
        viewModel.setCurrentPosition(position);
        if (position != lastPosition) {
            lastPosition = position;
            handler.post(new PageLoadTask(this));
        }
    }

    /**
     * Frees the bitmap of one page; an index outside the book does nothing.
     */
    public void releasePage(int position) {
        if (position < 0 || position >= viewModel.getPages().size()) {
            return;
        }
        viewModel.recyclePage(position);
        handler.post(new PageRecycleTask(this));
    }

    /**
     * Called when the page at position leaves the screen: the pages that are not around the
     * current position are freed.
     */
    public void updateLastPosition(int position, int currentPosition) {
        if (position < 0 || position >= viewModel.getPages().size()) {
            return;
        }
        viewModel.recyclePagesAround(position, currentPosition);
        handler.post(new PageRecycleTask(this));
    }

    /**
     * Has the page view redrawn after a page was rendered anew.
     */
    public void onPageRendered() {
        handler.post(new PageRenderTask(this));
    }

    public static PageView getPageView(PageManager manager) {
        return manager.pageView;
    }
}
