/*
 * Bookmarks live in the bookMark table and are read and written with raw SQL on the writable
 * database. Underlines and notes (PageMark) go through EpubDatabase's noteDao instead. Deletion of
 * a mark is soft: the caller flags it, it is written back through update, and the reader-facing
 * queries leave it out by comparing operation with OPERATION.DELETE.ordinal(). Several public
 * methods are only aliases that end in getInstance or save.
 */
package epub.room.mark;

import com.elnoren.reader.epub.mark.PageMark;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnoren.reader.epub.db.EpubDatabase;
import com.elnoren.reader.epub.mark.BookMarks;

import java.util.ArrayList;
import java.util.List;

/**
 * The epub reader's bookmarks, in the bookMark table of EpubDatabase.
 */
public class BookmarkStore {
    /**
     * The shared instance is created lazily by getInstance; the public constructor still lets
     * callers build other stores over a given database.
     */
    private static BookmarkStore instance;
    private final EpubDatabase database;

    public BookmarkStore(EpubDatabase database) {
        this.database = database;
    }

    /**
     * synchronized, so two threads making the first call at the same time do not create two
     * stores.
     */
    public static synchronized BookmarkStore getInstance(Context context) {
        if (instance == null) {
            instance = new BookmarkStore(EpubDatabase.getInstance(context));
        }
        return instance;
    }

    public static BookmarkStore get(Context context) {
        return getInstance(context);
    }

    /**
     * Reads and writes both use the writable database, fetched through Room's open helper on every
     * call.
     */
    private SupportSQLiteDatabase db() {
        return database.getOpenHelper().getWritableDatabase();
    }

    /** Every bookmark of the book, those waiting to be deleted on the server too. */
    public List<BookMarks> queryAll(String bookId) {
        // Rows come in reading order: by file, then by position within the file, then by offset.
        // offset is quoted as an identifier in the SQL.
        return query("SELECT * FROM bookMark WHERE bookId = ? ORDER BY fileId, contentId, `offset`", bookId);
    }

    /** The bookmarks of the book the reader shows: all but those deleted here. */
    public List<BookMarks> queryBookmarks(String bookId) {
        // The operation argument is the text of DELETE's ordinal, so rows flagged as deleted here
        // are left out.
        return query("SELECT * FROM bookMark WHERE bookId = ? AND operation != ? ORDER BY fileId, contentId, `offset`",
                bookId, String.valueOf(BookMarks.OPERATION.DELETE.ordinal()));
    }

    public void save(BookMarks mark) {
        ContentValues values = new ContentValues();
        values.put("uuid", mark.getUuid());
        values.put("bookId", mark.getBookId());
        values.put("userId", mark.getUserId());
        values.put("content", mark.getContent());
        values.put("fileId", mark.getFileId());
        values.put("contentId", mark.getContentId());
        values.put("offset", mark.getOffset());
        values.put("createTime", mark.getCreateTime());
        values.put("version", mark.getVersion());
        values.put("operation", mark.getOperation());
        // CONFLICT_REPLACE makes save an upsert: a conflicting row is removed and the new one is
        // written whole, so any field left unset on mark is lost rather than kept.
        db().insert("bookMark", SQLiteDatabase.CONFLICT_REPLACE, values);
    }

    /** Writes the mark's row again, by its uuid. */
    public void update(BookMarks mark) {
        save(mark);
    }

    public void updateContent(BookMarks mark) {
        ContentValues values = new ContentValues();
        values.put("content", mark.getContent());
        // Changes only the content of the row with this uuid; if no row matched, the whole mark is
        // saved instead so the edit is not lost.
        int updated = db().update("bookMark", SQLiteDatabase.CONFLICT_NONE, values, "uuid = ?", new Object[]{mark.getUuid()});
        if (updated == 0) {
            save(mark);
        }
    }

    public void delete(String bookId, String uuid) {
        // A hard delete of the row, unlike delete(BookMarks), which keeps the row and its flag.
        db().delete("bookMark", "bookId = ? AND uuid = ?", new Object[]{bookId, uuid});
    }

    private List<BookMarks> query(String sql, String... args) {
        List<BookMarks> marks = new ArrayList<>();
        // Each row becomes a new BookMarks. A missing column makes getColumnIndexOrThrow throw,
        // and the cursor is still closed in finally.
        Cursor cursor = db().query(sql, args);
        try {
            while (cursor.moveToNext()) {
                BookMarks mark = new BookMarks();
                mark.setUuid(cursor.getString(cursor.getColumnIndexOrThrow("uuid")));
                mark.setBookId(cursor.getString(cursor.getColumnIndexOrThrow("bookId")));
                mark.setUserId(cursor.getString(cursor.getColumnIndexOrThrow("userId")));
                mark.setContent(cursor.getString(cursor.getColumnIndexOrThrow("content")));
                mark.setFileId(cursor.getInt(cursor.getColumnIndexOrThrow("fileId")));
                mark.setContentId(cursor.getInt(cursor.getColumnIndexOrThrow("contentId")));
                mark.setOffset(cursor.getInt(cursor.getColumnIndexOrThrow("offset")));
                mark.setCreateTime(cursor.getLong(cursor.getColumnIndexOrThrow("createTime")));
                mark.setVersion(cursor.getInt(cursor.getColumnIndexOrThrow("version")));
                mark.setOperation(cursor.getInt(cursor.getColumnIndexOrThrow("operation")));
                marks.add(mark);
            }
        } finally {
            cursor.close();
        }
        return marks;
    }

    public void insert(BookMarks mark) {
        save(mark);
    }

    /** Keeps the mark, flagged deleted by its caller, until the server has it too. */
    public void delete(BookMarks mark) {
        update(mark);
    }

    /** The book's underlines and notes, all but those deleted here. */
    public List<PageMark> loadPageMarks(String bookId) {
        List<PageMark> marks = new ArrayList<>();
        // The DELETE filter is applied here in memory after the DAO read, while the per-file
        // overload below leaves that filter to the query.
        for (PageMark mark : database.noteDao().getBookNotes(bookId)) {
            if (mark.getOperation() != PageMark.OPERATION.DELETE.ordinal()) {
                marks.add(mark);
            }
        }
        return marks;
    }

    /** The underlines and notes of one file of the book, all but those deleted here. */
    public List<PageMark> loadPageMarks(String bookId, int fileId) {
        return database.noteDao().getNotesByFileExcludingOperation(bookId, fileId, PageMark.OPERATION.DELETE.ordinal());
    }

    public long insertMark(PageMark mark) {
        // Returns what the DAO gives back: the new row id here, and the number of rows changed
        // from updateMark.
        return database.noteDao().insert(mark);
    }

    public int updateMark(PageMark mark) {
        return database.noteDao().update(mark);
    }
}
