/*
 * Subclasses supply openBook's LoadResult, the boolean steps openDocument and loadBookInfo, and
 * createPageLoader, and all of them read the public book field that the constructor sets.
 * isCacheable is false unless a subclass overrides it, so by default rendered pages are not kept.
 */
package app.reader.core.book.loader;

import android.text.TextUtils;

import com.elnoren.reader.pdz.bean.Book;

import java.io.File;

import app.book.loader.PageLoader;
import reader.pdz.activity.model.LoadResult;

/**
 * Opens one type of book: its document, then its page info; makes the page loader that renders it.
 * A cacheable book's pages are kept once rendered.
 */
public abstract class BaseBookLoader {

    public Book book;

    public BaseBookLoader(Book book) {
        this.book = book;
    }

    public abstract LoadResult openBook();

    public abstract boolean openDocument();

    public abstract boolean loadBookInfo();

    public abstract PageLoader createPageLoader();

    public boolean isCacheable() {
        return false;
    }

    /**
     * The book has a path and its file or folder is there.
     */
    public boolean bookExists() {
        return book != null && !TextUtils.isEmpty(book.bookPath) && new File(book.bookPath).exists();
    }
}
