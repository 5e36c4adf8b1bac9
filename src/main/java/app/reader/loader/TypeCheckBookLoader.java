/*
 * Detects a book's format with PdgParserEx and reports which kind of loader should open it, as a
 * pending result carrying a status code. Types without a mapping give an error result. The
 * detected type is stored on the book, loadCert, loadMeta and loadPageInfo simply return true, and
 * createReader returns null.
 */
package app.reader.loader;

import app.book.loader.PageLoader;
import app.reader.base.BaseBookLoader;
import reader.pdz.activity.model.LoadResult;

import com.elnoren.reader.pdz.bean.Book;
import com.elnoren.util.PdgParserEx;

public class TypeCheckBookLoader extends BaseBookLoader {

    public TypeCheckBookLoader(Book book) {
        super(book);
    }

    @Override
    public LoadResult openBook() {
        if (!isFileValid()) {
            return LoadResult.errorWithMessage("");
        }

        PdgParserEx pdgParser= new PdgParserEx();
        // The type is saved on the book before the switch, so it is kept even when the type turns
        // out to be unsupported.
        this.book.bookType = pdgParser.getBookType(this.book.bookPath);

        // Map the detected book type to the status code of the loader that handles it
        switch (this.book.bookType) {
            case 1:
                return LoadResult.pending(BookLoadStatus.ofCode(4));
            case 2:
                return LoadResult.pending(BookLoadStatus.ofCode(5));
            case 4:
                return LoadResult.pending(BookLoadStatus.ofCode(3));
            case 50:
            // Types 50 and 51 share status code 6.
            case 51:
                return LoadResult.pending(BookLoadStatus.ofCode(6));
            default:
                return LoadResult.errorWithMessage("不支持该图书类型");
        }
    }

    @Override
    public boolean loadCert() {
        return true;
    }

    @Override
    public boolean loadMeta() {
        return true;
    }

    @Override
    public boolean loadPageInfo() {
        return true;
    }

    @Override
    public PageLoader createReader() {
        return null;
    }

}
