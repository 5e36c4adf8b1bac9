/*
 * The BookshelfDao view of the shelf. Every call goes to a SqliteShelfDao built on the same
 * context, and the two mappers are the shelf's full-row and partial-row readers.
 */
package com.elnoren.dao;

import android.content.Context;

import com.elnoren.document.Book;

import app.cover.dao.BookshelfDao;
import app.storage.RowMapper;

/**
 * Reads single books of the shelf (table t_shelf) through the shelf provider.
 */
public class SqliteBookDao implements BookshelfDao {

    public static final RowMapper<Book> BOOK_INFO_MAPPER = SqliteShelfDao.BOOK_INFO_MAPPER;
    public static final RowMapper<Book> BOOK_SIMPLE_INFO_MAPPER = new SqliteShelfDao.BookSimpleInfoMapper();

    private final SqliteShelfDao shelfDao;

    public SqliteBookDao(Context context) {
        this.shelfDao = new SqliteShelfDao(context);
    }

    @Override
    public Book get(String ssid, RowMapper<Book> mapper) {
        return shelfDao.get(ssid, mapper);
    }

    @Override
    public boolean isExist(String ssid) {
        return shelfDao.isExist(ssid);
    }

    @Override
    public void insertIfNotExist(Book book) {
        // Two separate provider calls: the insert runs only when no row with this ssid was found.
        if (!shelfDao.isExist(book.ssid)) {
            shelfDao.insert(book);
        }
    }
}
