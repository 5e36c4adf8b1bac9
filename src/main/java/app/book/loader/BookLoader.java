/*
 * Callers configure the loader with the setters, then call loadBook, which runs openBook on a new
 * thread and posts its result. openBook picks the book loader by file extension or by the code
 * TypeCheckBookLoader returns, and keeps the page renderer that loader creates in reader. It then
 * fills the caller's pageInfos list in place and saves the book in cacheStore. The Book object is
 * changed along the way (bookPath, bookType, endPage).
 */
package app.book.loader;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.elnoren.reader.pdz.bean.Book;
import com.elnoren.reader.pdz.bean.BookPageInfo;

import java.io.File;
import java.util.List;

import app.bookdata.BookContentGateway;
import app.reader.base.BaseBookLoader;
import app.reader.loader.BookLoadStatus;
import app.reader.loader.MuPdfBookLoader;
import app.reader.loader.PdfBookLoader;
import app.reader.loader.PdgBookLoader;
import app.reader.loader.PdgBookLoader2;
import app.reader.loader.PdzBookLoader;
import app.reader.loader.TypeCheckBookLoader;
import reader.pdz.activity.model.LoadResult;

/**
 * Opens a book for the reader: checks its file, prepares the page renderer, fills the shared page
 * list with one loading slot a page and records the book in the cache store.
 */
public class BookLoader {

    public Book book;
    /**
     * How many pages before the start page the page list should begin.
     */
    public int pagesBeforeStart;
    /**
     * The caller's list; openBook clears and fills it from the loading thread.
     */
    public List<LoadResult<BookPageInfo>> pageInfos;
    public BookContentGateway cacheStore;
    public File homeFolder;
    /**
     * Null until an open succeeds, and cleared by refreshBook.
     */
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
            // The old renderer is destroyed before it is dropped, so its resources are released.
            reader.destroy();
            reader = null;
        }
    }

    /** Opens the book off the main thread and posts one result: success, or an error with its message. */
    public LiveData<LoadResult> loadBook() {
        final MutableLiveData<LoadResult> result = new MutableLiveData<>();
        // Each call starts a new thread; postValue hands the result to observers on the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                result.postValue(openBook());
            }
        }, "BookLoader").start();
        return result;
    }

    LoadResult openBook() {
        // homeFolder, when set, takes precedence over the book's stored path.
        File file = homeFolder != null ? homeFolder
                : (book.bookPath != null ? new File(book.bookPath) : null);
        if (file == null || !file.exists()) {
            // Returns an error with a fixed message when no file exists at the chosen path.
            return LoadResult.errorWithMessage("文件不存在");
        }
        // The absolute path is written back so the loaders below open the same file.
        book.bookPath = file.getAbsolutePath();
        LoadResult opened;
        // The extension check ignores case; a PDF gets bookType 2 and is opened by PdfBookLoader.
        if (book.bookPath.toLowerCase().endsWith(".pdf")) {
            book.bookType = 2;
            PdfBookLoader loader = new PdfBookLoader(book);
            opened = loader.openBook();
            if (opened.isSuccess()) {
                reader = loader.createPageLoader();
            }
        } else {
            opened = openByType();
        }
        if (!opened.isSuccess()) {
            return opened;
        }
        // A success that left no renderer is still turned into an error with a fixed message.
        if (reader == null) {
            return LoadResult.errorWithMessage("打开失败");
        }
        int count = book.totalPage;
        // endPage is set to the book's totalPage as it stands after opening.
        book.endPage = count;
        if (pageInfos != null) {
            pageInfos.clear();
            // Pages are 1-based; the list starts pagesBeforeStart pages before the start page.
            int first = Math.max(1, book.startPage - pagesBeforeStart);
            // Example: startPage 10, pagesBeforeStart 3 and 12 pages give slots for pages 7
            // through 12, six entries; startPage 2 with 5 before starts at page 1.
            for (int no = first; no <= count; no++) {
                BookPageInfo info = new BookPageInfo();
                info.setPageType(book.bookType);
                info.setPageNo(no);
                pageInfos.add(LoadResult.loading(info));
            }
        }
        // The book is saved only when a store and an ssId exist; hasBook decides between updating
        // and inserting.
        if (cacheStore != null && book.ssId != null) {
            if (cacheStore.hasBook(book.ssId)) {
                cacheStore.updateBook(book);
            } else {
                cacheStore.insertBook(book);
            }
        }
        return LoadResult.success(book);
    }

    /**
     * A book that is not a plain PDF is opened by the loader of the type the engine finds in it;
     * a type it cannot open, or a binding that needs the user, comes back as is.
     */
    private LoadResult openByType() {
        LoadResult type = new TypeCheckBookLoader(book).openBook();
        // A result that is not pending is returned as is, whether it is a success or an error.
        if (!type.isPending()) {
            return type;
        }
        BaseBookLoader loader;
        // The status code picks the loader; any other code goes to the default branch.
        switch (((BookLoadStatus) type.getData()).getCode()) {
            case 3:
                loader = new MuPdfBookLoader(book);
                break;
            case 4:
                loader = new PdgBookLoader2(book);
                break;
            case 5:
                loader = new PdzBookLoader(book);
                break;
            default:
                // The default branch opens the book with its current bookType, takes
                // createPageLoader and returns on its own.
                PdgBookLoader pdgLoader = new PdgBookLoader(book, book.bookType);
                LoadResult result = pdgLoader.openBook();
                if (result.isSuccess()) {
                    reader = pdgLoader.createPageLoader();
                }
                return result;
        }
        LoadResult result = loader.openBook();
        if (result.isSuccess()) {
            // These loaders give their renderer through createReader, and only after a successful
            // open.
            reader = loader.createReader();
        }
        return result;
    }
}
