package app.cover.core;

import com.elnoren.document.Book;
import com.elnoren.router.reader.bean.CBook;

import java.io.File;

import app.core.BookFileUtils;

/**
 * Turns a shelf book into the reader's CBook (ssid, title, format from the book type, path of the
 * book's file) and names the file the shelf keeps the book in.
 */
public class BookConverter {

    public static CBook toCBook(Book book) {
        if (book == null) {
            return null;
        }
        File file = getBookFile(book);
        CBook cBook = new CBook();
        cBook.setSsid(book.ssid);
        cBook.setId(book.ssid);
        cBook.setTitle(book.title);
        String ext = book.bookType >= 0 && book.bookType < Book.exts.length ? Book.getBookExt(book.bookType) : "";
        cBook.setFormat(ext.startsWith(".") ? ext.substring(1) : ext);
        cBook.setPath(file.getAbsolutePath());
        return cBook;
    }

    public static File getBookFile(Book book) {
        return BookFileUtils.getBookFile(book);
    }
}
