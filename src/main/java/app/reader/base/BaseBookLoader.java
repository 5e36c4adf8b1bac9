/*
 * Subclasses supply each opening step (cert, metadata and page info) as a boolean, plus openBook's
 * LoadResult and createReader for the PageLoader. All of them read the public book field that the
 * constructor sets. The base class enforces no order between the steps, so callers and subclasses
 * decide it.
 */
package app.reader.base;

import android.text.TextUtils;

import com.elnoren.reader.pdz.bean.Book;

import java.io.File;

import app.book.loader.PageLoader;
import reader.pdz.activity.model.LoadResult;

/**
 * Opens one type of book in steps: its cert, its metadata and its page info, and makes the page
 * loader that renders it.
 */
public abstract class BaseBookLoader {

    public Book book;

    public BaseBookLoader(Book book) {
        this.book = book;
    }

    public abstract LoadResult openBook();

    public abstract boolean loadCert();

    public abstract boolean loadMeta();

    public abstract boolean loadPageInfo();

    public abstract PageLoader createReader();

    /**
     * The book has a path and its file is there.
     */
    public boolean isFileValid() {
        return book != null && !TextUtils.isEmpty(book.bookPath) && new File(book.bookPath).exists();
    }
}
