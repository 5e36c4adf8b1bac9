/*
 * Records a book received from another device on the shelf, pointing it at the saved file and
 * marking it complete.
 */
package app.cover.transfer;

import com.elnoren.document.Book;
import com.google.inject.Inject;

import java.io.File;

import app.cover.dao.ShelfDao;

/**
 * Puts a book received from another device on the shelf: its file is where it was saved, and it
 * counts as downloaded.
 */
public class BookInfoUtil implements app.transfer.BookStore {

    @Inject
    public ShelfDao shelfDao;

    public void addBook(Book book, File file) {
        book.bookPath = file.getAbsolutePath();
        book.completed = 1;
        // A book already on the shelf by ssid only has its completed flag set. A new one is
        // inserted whole, with its path.
        if (shelfDao.isExist(book.ssid)) {
            shelfDao.updateCompletedFlag(book.ssid, 1);
        } else {
            shelfDao.insert(book);
        }
    }
}
