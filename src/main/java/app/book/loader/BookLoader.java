package app.book.loader;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.artifex.mupdf.MuPDFCore;
import com.elnoren.reader.pdz.bean.Book;
import com.elnoren.reader.pdz.bean.BookPageInfo;

import java.io.File;
import java.util.List;

import app.bookdata.BookContentGateway;
import reader.pdz.activity.model.LoadResult;

/**
 * Opens a book for the reader: checks its file, prepares the page renderer, fills the shared page
 * list with one loading slot a page and records the book in the cache store.
 */
public class BookLoader {

    public Book book;
    public int pagesBeforeStart;
    public List<LoadResult<BookPageInfo>> pageInfos;
    public BookContentGateway cacheStore;
    public File homeFolder;
    public PageLoader reader;

    public BookLoader(Book book) {
        this.book = book;
    }

    public BookLoader setPagesBeforeStart(int pagesBeforeStart) {
        this.pagesBeforeStart = pagesBeforeStart;
        return this;
    }

    public BookLoader setPageInfos(List<LoadResult<BookPageInfo>> pageInfos) {
        this.pageInfos = pageInfos;
        return this;
    }

    public BookLoader setCacheStore(BookContentGateway cacheStore) {
        this.cacheStore = cacheStore;
        return this;
    }

    /** The book file to open. */
    public void setHomeFolder(File homeFolder) {
        this.homeFolder = homeFolder;
    }

    public PageLoader getReader() {
        return reader;
    }

    /** Binds the loader to the book to open next; a renderer of an earlier book is released. */
    public void refreshBook(Book book) {
        this.book = book;
        if (reader != null) {
            reader.destroy();
            reader = null;
        }
    }

    /** Opens the book off the main thread and posts one result: success, or an error with its message. */
    public LiveData<LoadResult> loadBook() {
        final MutableLiveData<LoadResult> result = new MutableLiveData<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                result.postValue(openBook());
            }
        }, "BookLoader").start();
        return result;
    }

    LoadResult openBook() {
        File file = homeFolder != null ? homeFolder
                : (book.bookPath != null ? new File(book.bookPath) : null);
        if (file == null || !file.isFile()) {
            return LoadResult.errorWithMessage("文件不存在");
        }
        book.bookPath = file.getAbsolutePath();
        if (!book.bookPath.toLowerCase().endsWith(".pdf")) {
            return LoadResult.errorWithMessage("不支持该图书类型");
        }
        book.bookType = 2;
        MuPDFCore core;
        try {
            core = new MuPDFCore(book.bookPath);
        } catch (Exception e) {
            return LoadResult.errorWithMessage("打开失败");
        }
        reader = new PdfPageLoader(core);
        int count = core.countPages();
        book.totalPage = count;
        book.startPage = 1;
        book.endPage = count;
        if (pageInfos != null) {
            pageInfos.clear();
            // Pages are 1-based; the list starts pagesBeforeStart pages before the start page.
            int first = Math.max(1, book.startPage - pagesBeforeStart);
            for (int no = first; no <= count; no++) {
                BookPageInfo info = new BookPageInfo();
                info.setPageType(book.bookType);
                info.setPageNo(no);
                pageInfos.add(LoadResult.loading(info));
            }
        }
        if (cacheStore != null && book.ssId != null) {
            if (cacheStore.hasBook(book.ssId)) {
                cacheStore.updateBook(book);
            } else {
                cacheStore.insertBook(book);
            }
        }
        return LoadResult.success(book);
    }
}
