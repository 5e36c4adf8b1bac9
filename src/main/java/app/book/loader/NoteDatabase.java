/*
 * Keeps bookmarks in a local SQLite table and runs every insert, update, delete and load on one
 * background worker, in call order. Rows have no primary key: a bookmark is found by noteId, page
 * type and page number, the three values pageArgs binds for update and delete. Values are copied
 * from the NoteInfo2 at the call, so changes made to the object afterwards are not written. Only
 * loads report back, through LiveData.
 */
package app.book.loader;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.component.core.init.LibraryInit;
import reader.pdz.activity.model.LoadResult;
import reader.pdz.activity.model.NoteInfo2;

import com.elnoren.reader.pdz.bean.Book;
import com.elnoren.reader.pdz.bean.BookPageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The bookmarks of the books read, kept in a local table: one row per marked page, keyed by the
 * book id (noteId), page type and page number. Writes and loads run on one background thread.
 */
public class NoteDatabase {
    private static final String TABLE = "bookmark";
    /**
     * Matches every row holding these three values, so a bookmark inserted twice is updated or
     * deleted as two rows together.
     */
    private static final String WHERE_PAGE = "noteId = ? AND pageType = ? AND pageNo = ?";

    private final Helper helper;
    /**
     * One worker keeps writes in order: an insert followed by a delete of the same page leaves no
     * row.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public NoteDatabase() {
        helper = new Helper(LibraryInit.getContext());
    }

    /**
     * The page the book stands on: "pageType" and "pageNo", absent when no page is open.
     */
    public Map<String, Object> getBookInfo(Book book) {
        Map<String, Object> info = new HashMap<>();
        BookPageInfo page = book.getCurrentPage();
        if (page != null) {
            info.put("pageType", page.getPageType());
            info.put("pageNo", page.getPageNo());
        }
        return info;
    }

    /**
     * Adds a row without looking for an existing one, so marking a page twice leaves two rows with
     * the same key.
     */
    public void insertNote(final NoteInfo2 note) {
        final ContentValues values = toValues(note);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                helper.getWritableDatabase().insert(TABLE, null, values);
            }
        });
    }

    public void updateNoteAsync(final NoteInfo2 note) {
        final ContentValues values = toValues(note);
        final String[] args = pageArgs(note);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Overwrites every column, including the key columns with the same values they
                // were matched by; when no row matches, nothing is added.
                helper.getWritableDatabase().update(TABLE, values, WHERE_PAGE, args);
            }
        });
    }

    public void deleteNote(NoteInfo2 note) {
        final String[] args = pageArgs(note);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Removes all rows of the page, duplicates included; a page with no bookmark
                // changes nothing.
                helper.getWritableDatabase().delete(TABLE, WHERE_PAGE, args);
            }
        });
    }

    /**
     * Loads the bookmarks of the book; the LiveData gets a success result holding the list, or an
     * error result.
     */
    public LiveData<LoadResult<List<NoteInfo2>>> loadBookNotes(final Book book) {
        final MutableLiveData<LoadResult<List<NoteInfo2>>> data = new MutableLiveData<>();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<NoteInfo2> notes = new ArrayList<>();
                Cursor cursor = null;
                try {
                    // A null column list selects every column, so each field is then found by name
                    // with getColumnIndex rather than by position. The book id is matched against
                    // noteId, and the most recently updated bookmark comes first.
                    cursor = helper.getReadableDatabase().query(TABLE, null, "noteId = ?",
                            new String[]{String.valueOf(book.ssId)}, null, null, "updateTime DESC");
                    while (cursor.moveToNext()) {
                        NoteInfo2 note = new NoteInfo2();
                        note.noteId = cursor.getString(cursor.getColumnIndex("noteId"));
                        note.bookId = cursor.getString(cursor.getColumnIndex("bookId"));
                        note.content = cursor.getString(cursor.getColumnIndex("content"));
                        note.color = cursor.getString(cursor.getColumnIndex("color"));
                        note.chapterName = cursor.getString(cursor.getColumnIndex("chapterName"));
                        note.pageType = cursor.getInt(cursor.getColumnIndex("pageType"));
                        note.pageNo = cursor.getInt(cursor.getColumnIndex("pageNo"));
                        note.createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
                        note.updateTime = cursor.getLong(cursor.getColumnIndex("updateTime"));
                        notes.add(note);
                    }
                    // A book with no bookmarks gets a success result with an empty list.
                    data.postValue(LoadResult.success(notes));
                } catch (Exception e) {
                    data.postValue(LoadResult.<List<NoteInfo2>>errorWithMessage(e.getMessage()));
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        });
        return data;
    }

    public void close() {
        // Closing is queued behind the writes already submitted, so none of them is lost; calls
        // made after this are refused by the executor.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                helper.close();
            }
        });
        executor.shutdown();
    }

    private static String[] pageArgs(NoteInfo2 note) {
        // The values fill the three placeholders of WHERE_PAGE in the same order: noteId,
        // pageType, pageNo.
        return new String[]{String.valueOf(note.noteId), String.valueOf(note.pageType), String.valueOf(note.pageNo)};
    }

    private static ContentValues toValues(NoteInfo2 note) {
        ContentValues values = new ContentValues();
        values.put("noteId", note.noteId);
        values.put("bookId", note.bookId);
        values.put("content", note.content);
        values.put("color", note.color);
        values.put("chapterName", note.chapterName);
        values.put("pageType", note.pageType);
        values.put("pageNo", note.pageNo);
        values.put("createTime", note.createTime);
        values.put("updateTime", note.updateTime);
        return values;
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            // Version 1 with an empty onUpgrade: onCreate runs only for a new database file, so a
            // schema change here reaches existing installs only together with a new version.
            super(context, "book_bookmark.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (noteId TEXT, bookId TEXT, content TEXT, color TEXT, "
                    + "chapterName TEXT, pageType INTEGER, pageNo INTEGER, createTime INTEGER, updateTime INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
