package app.cover.dao;

import com.elnoren.document.Book;

import app.storage.RowMapper;

/**
 * One book of the shelf by its ssid, read with the given row mapper; whether it is on the shelf.
 */
public interface BookshelfDao {

    Book get(String ssid, RowMapper<Book> mapper);

    boolean isExist(String ssid);
}
