/*
 * Declares the shelf store, keyed by each book's ssid. The update and delete calls report their
 * success as a boolean. Guice binds the interface to the class named in ImplementedBy unless
 * another binding is given.
 */
package app.cover.dao;

import com.elnoren.document.Book;

import java.util.List;

import app.storage.RowMapper;

/**
 * The books on the shelf, by their ssid: read all of them, change the order, the download flag
 * (completed: 1 downloaded, 2 removed from the device) and the book's address, or take one off;
 * whether a book is there, and put one on.
 */
@com.google.inject.ImplementedBy(com.elnoren.dao.SqliteShelfDao.class)
public interface ShelfDao {

    List<Book> getAllshelfbooks();

    boolean updateCompletedFlag(String ssid, int completed);

    boolean updateOrder(String ssid, int order);

    boolean updateBookProtocol(String ssid, String bookProtocol);

    boolean delete(String ssid);

    boolean isExist(String ssid);

    /**
     * The caller's mapper decides how the stored row becomes a Book.
     */
    Book get(String ssid, RowMapper<Book> mapper);

    void insert(Book book);
}
