/*
 * Declares the shelf lookups by ssid. How a row becomes a book is left to the caller's mapper, and
 * insertIfNotExist makes adding the same book twice harmless.
 */
package app.cover.dao;

import com.elnoren.document.Book;

import app.storage.RowMapper;

/**
 * One book of the shelf by its ssid, read with the given row mapper; whether it is on the shelf;
 * adding a book that is not on it yet.
 */
public interface BookshelfDao {

    Book get(String ssid, RowMapper<Book> mapper);

    boolean isExist(String ssid);

    /** Puts the book on the shelf unless a book with its ssid is there already. */
    void insertIfNotExist(Book book);
}
