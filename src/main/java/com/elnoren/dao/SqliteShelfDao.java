/*
 * Maps Book objects to rows of the shelf content provider through the Context's ContentResolver,
 * matching rows by ssid. Queries run against the shelf URI and use a RowMapper to turn rows into
 * books. Every field update goes through one helper that also stamps updateTime. The two mapper
 * classes decide how many fields a read fills.
 */
package com.elnoren.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.elnoren.document.Book;

import java.util.ArrayList;
import java.util.List;

import app.bookshelf.provider.BookShelfUris;
import app.cover.dao.ShelfDao;
import app.storage.CursorRowMapper;
import app.storage.RowMapper;

/**
 * The books on the shelf, read and changed through the shelf provider (table t_shelf).
 */
public class SqliteShelfDao implements ShelfDao {

    /**
     * Full-row reader, shared with SqliteBookDao.
     */
    public static final RowMapper<Book> BOOK_INFO_MAPPER = new BookInfoMapper();

    public final ContentResolver resolver;

    /**
     * Guice constructor injection; only the resolver is kept from the context.
     */
    @com.google.inject.Inject
    public SqliteShelfDao(Context context) {
        this.resolver = context.getContentResolver();
    }

    @Override
    public List<Book> getAllshelfbooks() {
        List<Book> books = new ArrayList<>();
        // A null projection reads every column. Books with a higher orderBy come first, and among
        // equal ones the most recently updated.
        Cursor cursor = resolver.query(BookShelfUris.getShelfUri(), null, null, null,
                "t_shelf.orderBy desc,t_shelf.updateTime desc");
        // A provider that returns no cursor gives an empty list, not null.
        if (cursor == null) {
            return books;
        }
        // The cursor is closed even if a row fails to map.
        try {
            while (cursor.moveToNext()) {
                books.add(BOOK_INFO_MAPPER.mapRow(cursor));
            }
        } finally {
            cursor.close();
        }
        return books;
    }

    @Override
    public boolean isExist(String ssid) {
        // Only the ssid column is fetched, since just the row count matters; any match counts, so
        // duplicate rows still give true.
        Cursor cursor = resolver.query(BookShelfUris.getShelfUri(), new String[]{"ssid"}, "ssid=?",
                new String[]{ssid}, null);
        if (cursor == null) {
            return false;
        }
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    public Book get(String ssid, RowMapper<Book> mapper) {
        Cursor cursor = resolver.query(BookShelfUris.getShelfUri(), null, "ssid=?", new String[]{ssid}, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first matching row is read; no row gives null, and the mapper decides which
            // fields are filled.
            return cursor.moveToFirst() ? mapper.mapRow(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    @Override
    public boolean updateCompletedFlag(String ssid, int completed) {
        ContentValues values = new ContentValues();
        values.put("completed", completed);
        return update(ssid, values);
    }

    @Override
    public boolean updateOrder(String ssid, int order) {
        ContentValues values = new ContentValues();
        // Because update also refreshes updateTime, a book whose order is changed comes first
        // among books of equal order in getAllshelfbooks.
        values.put("orderBy", order);
        return update(ssid, values);
    }

    @Override
    public boolean updateBookProtocol(String ssid, String bookProtocol) {
        ContentValues values = new ContentValues();
        values.put("bookProtocol", bookProtocol);
        return update(ssid, values);
    }

    @Override
    public boolean delete(String ssid) {
        // True when at least one row with this ssid was removed.
        return resolver.delete(BookShelfUris.getShelfUri(), "ssid=?", new String[]{ssid}) > 0;
    }

    @Override
    public void insert(Book book) {
        // No existence check is made here; SqliteBookDao.insertIfNotExist checks before it calls
        // this.
        ContentValues values = new ContentValues();
        values.put("ssid", book.ssid);
        values.put("title", book.title);
        values.put("author", book.author);
        values.put("publisher", book.publisher);
        values.put("publishdate", book.publishdate);
        values.put("classify", book.classify);
        values.put("cover", book.cover);
        values.put("pageNum", book.pageNum);
        values.put("startPage", book.startPage);
        values.put("bookType", book.bookType);
        values.put("book_source", book.book_source);
        values.put("bookProtocol", book.bookProtocol);
        values.put("pdzUrl", book.pdzUrl);
        values.put("bookPath", book.bookPath);
        values.put("completed", book.completed);
        // updateTime is the moment of insertion, so a new book leads its orderBy group in
        // getAllshelfbooks.
        values.put("updateTime", System.currentTimeMillis());
        resolver.insert(BookShelfUris.getShelfUri(), values);
    }

    private boolean update(String ssid, ContentValues values) {
        // Every update refreshes updateTime, which changes the shelf's sort order. The result is
        // true only when at least one row matched the ssid, so an unknown ssid gives false.
        values.put("updateTime", System.currentTimeMillis());
        return resolver.update(BookShelfUris.getShelfUri(), values, "ssid=?", new String[]{ssid}) > 0;
    }

    /** Reads every column of a shelf row into a book. */
    public static class BookInfoMapper extends CursorRowMapper<Book> {
        @Override
        public Book mapRow(Cursor cursor) {
            Book book = new Book();
            book.ssid = getString(cursor, "ssid");
            book.title = getString(cursor, "title");
            book.author = getString(cursor, "author");
            book.publisher = getString(cursor, "publisher");
            book.publishdate = getString(cursor, "publishdate");
            book.classify = getString(cursor, "classify");
            book.cover = getString(cursor, "cover");
            book.pageNum = getInt(cursor, "pageNum");
            book.startPage = getInt(cursor, "startPage");
            book.bookType = getInt(cursor, "bookType");
            book.book_source = getInt(cursor, "book_source");
            book.bookProtocol = getString(cursor, "bookProtocol");
            book.pdzUrl = getString(cursor, "pdzUrl");
            book.bookPath = getString(cursor, "bookPath");
            book.completed = getInt(cursor, "completed");
            return book;
        }
    }

    /** Reads the ssid, title, type, path and download flag of a shelf row. */
    public static class BookSimpleInfoMapper extends CursorRowMapper<Book> {
        @Override
        public Book mapRow(Cursor cursor) {
            // Only five fields are filled; the rest keep Java defaults, null for strings and 0 for
            // numbers.
            Book book = new Book();
            book.ssid = getString(cursor, "ssid");
            book.title = getString(cursor, "title");
            book.bookType = getInt(cursor, "bookType");
            book.bookPath = getString(cursor, "bookPath");
            book.completed = getInt(cursor, "completed");
            return book;
        }
    }
}
