/*
 * A page loader takes an output size, answers each page request with LiveData carrying a
 * LoadResult, and frees what it holds on destroy.
 */
package app.book.loader;

import android.arch.lifecycle.LiveData;

import com.elnoren.reader.pdz.bean.Book;
import com.elnoren.reader.pdz.bean.BookPageInfo;

import reader.pdz.activity.model.LoadResult;

/**
 * Renders the pages of an opened book (PDG/PDZ or PDF) into bitmaps of the set size.
 */
public interface PageLoader {

    void setSize(int width, int height);

    /**
     * Starts loading one page; the LiveData reports its result, or is null when the page cannot
     * be loaded.
     */
    LiveData<LoadResult<BookPageInfo>> loadPage(BookPageInfo pageInfo, Book book);

    void destroy();
}
