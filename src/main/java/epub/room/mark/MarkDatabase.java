/*
 * Every write opens a Room transaction, runs one adapter, marks the transaction successful and
 * ends it in finally. A thrown exception therefore skips the success mark, and the write is rolled
 * back. Every read goes through one private query helper, which binds the arguments by type, runs
 * the SQL on the Room database and copies every column of each row into a new PageMark. The
 * adapters and the delete statement are built once in the constructor over the same RoomDatabase.
 */
package epub.room.mark;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.elnoren.reader.epub.mark.PageMark;

import java.util.ArrayList;
import java.util.List;

/**
 * Room's implementation of NoteDao over the note table: writes go through the insert, update and
 * delete adapters, reads map each row to a PageMark.
 */
public class MarkDatabase implements NoteDao {
    public final RoomDatabase roomDB;
    public final NoteInsertAdapter insertAdapter;
    public final NoteInsertOrReplaceAdapter insertOrReplaceAdapter;
    public final NoteUpdateAdapter updateAdapter;
    public final NoteDeleteAdapter deleteAdapter;
    /**
     * A prepared statement that deleteByBookIdAndUuid acquires and releases on every call.
     */
    public final NoteDeleteStatement deleteStatement;

    public MarkDatabase(RoomDatabase roomDB) {
        this.roomDB = roomDB;
        this.insertAdapter = new NoteInsertAdapter(this, roomDB);
        this.insertOrReplaceAdapter = new NoteInsertOrReplaceAdapter(this, roomDB);
        this.updateAdapter = new NoteUpdateAdapter(this, roomDB);
        this.deleteAdapter = new NoteDeleteAdapter(this, roomDB);
        this.deleteStatement = new NoteDeleteStatement(this, roomDB);
    }

    @Override
    public long insert(PageMark mark) {
        // setTransactionSuccessful is reached only when the insert returns normally, so after an
        // exception endTransaction rolls the insert back.
        roomDB.beginTransaction();
        try {
            long id = insertAdapter.insertAndReturnId(mark);
            roomDB.setTransactionSuccessful();
            return id;
        } finally {
            roomDB.endTransaction();
        }
    }

    @Override
    public long insertOrReplace(PageMark mark) {
        roomDB.beginTransaction();
        try {
            long id = insertOrReplaceAdapter.insertAndReturnId(mark);
            roomDB.setTransactionSuccessful();
            return id;
        } finally {
            roomDB.endTransaction();
        }
    }

    @Override
    public int update(PageMark mark) {
        roomDB.beginTransaction();
        try {
            // The count of rows the adapter changed, which is 0 when the mark matches no row.
            int count = updateAdapter.handle(mark);
            roomDB.setTransactionSuccessful();
            return count;
        } finally {
            roomDB.endTransaction();
        }
    }

    @Override
    public int updateList(List<PageMark> mark) {
        roomDB.beginTransaction();
        try {
            // The whole list is updated in one transaction, so either every change stays or, on an
            // exception, none does; the result is the total count over the list.
            int count = updateAdapter.handleMultiple(mark);
            roomDB.setTransactionSuccessful();
            return count;
        } finally {
            roomDB.endTransaction();
        }
    }

    @Override
    public int updateAll(PageMark... marks) {
        roomDB.beginTransaction();
        try {
            // The varargs form of updateList, with the same all-or-nothing transaction.
            int count = updateAdapter.handleMultiple(marks);
            roomDB.setTransactionSuccessful();
            return count;
        } finally {
            roomDB.endTransaction();
        }
    }

    @Override
    public List<PageMark> getNotesByUser(String bookId, String puid) {
        // Returns one user's notes on the book, ordered by file and newest first within each file.
        return query("select * from note where bookId = ? and userId = ? order by fileId asc , createTime desc", bookId, puid);
    }

    @Override
    public List<PageMark> getNotesByUserExcludingOperation(String bookId, String puid, int operation) {
        // Uses the same user filter, orders by position within the file and leaves out one
        // operation value, such as DELETE's ordinal.
        return query("select * from note where bookId = ? and userId = ? and operation != ? order by fileId asc , contentId asc", bookId, puid, operation);
    }

    @Override
    public List<PageMark> getNotesByFileExcludingOperation(String bookId, int fileId, int operation) {
        // Returns one file's notes from every user, newest first, without those that have the
        // given operation.
        return query("select * from note where bookId = ? and fileId = ? and operation != ? order by fileId asc , createTime desc", bookId, fileId, operation);
    }

    @Override
    public List<PageMark> getBookNotes(String bookId) {
        // Only rows with an empty userId match, so notes stored under a user id are not returned;
        // a NULL userId is not equal to '' in SQL, so those rows are left out too.
        return query("select * from note where bookId = ? and userId = '' order by fileId asc,createTime desc", bookId);
    }

    @Override
    public List<PageMark> getNotesByFile(String bookId, int fileId) {
        return query("select * from note where bookId = ? and fileId = ? order by fileId asc , createTime desc", bookId, fileId);
    }

    @Override
    public int delete(PageMark mark) {
        roomDB.beginTransaction();
        try {
            int count = deleteAdapter.handle(mark);
            roomDB.setTransactionSuccessful();
            return count;
        } finally {
            roomDB.endTransaction();
        }
    }

    @Override
    public int deleteByBookIdAndUuid(String bookId, String uuid) {
        // The statement is released in the outer finally, after the transaction has ended, so it
        // goes back to deleteStatement even when binding or executing throws.
        SupportSQLiteStatement stmt = deleteStatement.acquire();
        roomDB.beginTransaction();
        try {
            // Arguments are bound by 1-based index: bookId first, uuid second.
            bind(stmt, 1, bookId);
            bind(stmt, 2, uuid);
            int count = stmt.executeUpdateDelete();
            roomDB.setTransactionSuccessful();
            return count;
        } finally {
            roomDB.endTransaction();
            deleteStatement.release(stmt);
        }
    }

    private static void bind(SupportSQLiteStatement stmt, int index, String value) {
        // A null string is routed to bindNull instead of bindString.
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    private List<PageMark> query(String sql, Object... args) {
        // The acquired query is sized for exactly args.length parameters and has to be released
        // after use, which the finally below does.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, args.length);
        for (int i = 0; i < args.length; i++) {
            // Arguments are bound by Java type: null becomes NULL, an Integer becomes a long and
            // anything else is cast to String. So only null, Integer and String arguments may be
            // passed.
            if (args[i] == null) {
                statement.bindNull(i + 1);
            } else if (args[i] instanceof Integer) {
                statement.bindLong(i + 1, (Integer) args[i]);
            } else {
                statement.bindString(i + 1, (String) args[i]);
            }
        }
        Cursor cursor = roomDB.query(statement);
        try {
            // The list is sized from the row count so it does not have to grow while rows are
            // read.
            List<PageMark> marks = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                PageMark mark = new PageMark();
                mark.setUuid(cursor.getString(cursor.getColumnIndexOrThrow("uuid")));
                mark.setBookId(cursor.getString(cursor.getColumnIndexOrThrow("bookId")));
                // Column names and setters differ here: userId fills puid, and further down noteId
                // fills noteCid.
                mark.setPuid(cursor.getString(cursor.getColumnIndexOrThrow("userId")));
                mark.setContent(cursor.getString(cursor.getColumnIndexOrThrow("content")));
                mark.setFileId(cursor.getInt(cursor.getColumnIndexOrThrow("fileId")));
                mark.setFileId2(cursor.getInt(cursor.getColumnIndexOrThrow("fileId2")));
                mark.setContentId(cursor.getInt(cursor.getColumnIndexOrThrow("contentId")));
                mark.setContentId2(cursor.getInt(cursor.getColumnIndexOrThrow("contentId2")));
                mark.setOffset(cursor.getInt(cursor.getColumnIndexOrThrow("offset")));
                mark.setOffset2(cursor.getInt(cursor.getColumnIndexOrThrow("offset2")));
                mark.setType(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
                mark.setCreateTime(cursor.getLong(cursor.getColumnIndexOrThrow("createTime")));
                mark.setModifyTime(cursor.getLong(cursor.getColumnIndexOrThrow("modifyTime")));
                mark.setMark(cursor.getString(cursor.getColumnIndexOrThrow("mark")));
                mark.setNoteCid(cursor.getString(cursor.getColumnIndexOrThrow("noteId")));
                mark.setVersion(cursor.getInt(cursor.getColumnIndexOrThrow("version")));
                mark.setOperation(cursor.getInt(cursor.getColumnIndexOrThrow("operation")));
                marks.add(mark);
            }
            return marks;
        } finally {
            // The cursor is closed and the query released even when a column is missing and
            // getColumnIndexOrThrow throws.
            cursor.close();
            statement.release();
        }
    }
}
