/*
 * Stores the shapes drawn on book pages in a local SQLite table and loads them back. Every query
 * and write is queued on one background thread, so they run in the order they were called, and
 * each one reports through a LiveData that gets its result posted when the task ends. The loaders
 * and writers share an identity map from shape objects to row ids: loading a page or adding a
 * shape fills it, saving looks in it to choose between update and insert, and deleting removes
 * from it. Callers must pass back the very shape objects they received or added.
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
import app.note.shape.NoteShape;
import app.note.ui2.NoteData;
import reader.pdz.activity.model.LoadResult;

import com.elnoren.reader.pdz.bean.Book;
import com.elnoren.reader.pdz.bean.BookNote;
import com.elnoren.reader.pdz.bean.BookPageInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The notes drawn on the pages of books, kept in a local table: one row per shape, holding the
 * shape's record (NoteData) as JSON with the book id, page type and page number. The rows of the
 * shapes loaded or added are remembered, so a shape can be saved again or deleted.
 */
public class BookNoteRepository {
    /**
     * Named in every query here and in the schema built by Helper.onCreate, so renaming it means
     * changing both; a database file already on the device keeps its old table.
     */
    private static final String TABLE = "page_note";

    private final Helper helper;
    private final Gson gson = new Gson();
    /**
     * A single worker runs tasks one after another, so a saveNote queued after addNote sees the
     * row id that addNote put into rowIds.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Keyed by object identity, not equals, so two shapes with the same content map to separate
     * rows. It is touched both on the worker and on the calling thread (deleteNote), which is why
     * every access is inside synchronized (rowIds).
     */
    private final Map<NoteShape, Long> rowIds = new IdentityHashMap<>();

    public BookNoteRepository() {
        helper = new Helper(LibraryInit.getContext());
    }

    /**
     * The pages of the book that hold notes, one BookNote per page with its latest note time.
     */
    public LiveData<LoadResult<List<BookNote>>> loadBookNotes(final Book book) {
        final MutableLiveData<LoadResult<List<BookNote>>> data = new MutableLiveData<>();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<BookNote> notes = new ArrayList<>();
                Cursor cursor = null;
                try {
                    // Grouping by page keeps one row per page, and MAX(time) gives its newest
                    // note: shapes on page type 1, page 5 saved at times 100, 300 and 200 yield
                    // one BookNote with time 300. The book id is bound as text to match the TEXT
                    // ssid column.
                    cursor = helper.getReadableDatabase().rawQuery("SELECT pageType, pageNo, MAX(time) FROM " + TABLE
                            + " WHERE ssid = ? GROUP BY pageType, pageNo", new String[]{String.valueOf(book.ssId)});
                    while (cursor.moveToNext()) {
                        BookNote note = new BookNote();
                        note.setSsid(book.ssId);
                        note.setPageType(cursor.getInt(0));
                        note.setPageNo(cursor.getInt(1));
                        note.setTime(cursor.getLong(2));
                        notes.add(note);
                    }
                    // A book with no notes still gets a success result, holding an empty list.
                    data.postValue(LoadResult.success(notes));
                } catch (Exception e) {
                    // Any failure while querying becomes an error result carrying the exception
                    // message, so nothing is thrown on the worker thread.
                    data.postValue(LoadResult.<List<BookNote>>errorWithMessage(e.getMessage()));
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        });
        return data;
    }

    /**
     * The shapes stored for one page of the book.
     */
    public LiveData<LoadResult<List<NoteShape>>> loadPageInfo(final BookPageInfo pageInfo, final Book book) {
        final MutableLiveData<LoadResult<List<NoteShape>>> data = new MutableLiveData<>();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<NoteShape> shapes = new ArrayList<>();
                Cursor cursor = null;
                try {
                    // Ordered by time, oldest first; since saveNote refreshes the time, an edited
                    // shape comes after the ones left alone.
                    cursor = helper.getReadableDatabase().query(TABLE, new String[]{"id", "data"},
                            "ssid = ? AND pageType = ? AND pageNo = ?", new String[]{String.valueOf(book.ssId),
                                    String.valueOf(pageInfo.getPageType()), String.valueOf(pageInfo.getPageNo())},
                            null, null, "time ASC");
                    while (cursor.moveToNext()) {
                        // A malformed JSON record makes Gson throw, which fails the whole page
                        // load; a record that parses to null, or whose toNote gives null, is
                        // skipped quietly.
                        NoteData record = gson.fromJson(cursor.getString(1), NoteData.class);
                        NoteShape shape = record == null ? null : record.toNote();
                        if (shape != null) {
                            synchronized (rowIds) {
                                // Each shape handed out is remembered with its row id, so later
                                // saveNote and deleteNote calls on that same object reach this
                                // row.
                                rowIds.put(shape, cursor.getLong(0));
                            }
                            shapes.add(shape);
                        }
                    }
                    data.postValue(LoadResult.success(shapes));
                } catch (Exception e) {
                    data.postValue(LoadResult.<List<NoteShape>>errorWithMessage(e.getMessage()));
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        });
        return data;
    }

    /**
     * Stores a new shape on the book's current page; false when no page is open or the insert fails.
     */
    public LiveData<Boolean> addNote(final Book book, final NoteShape shape) {
        final MutableLiveData<Boolean> data = new MutableLiveData<>();
        // The page is read now, on the calling thread, so the note lands on the page open at the
        // call even if the reader turns the page before the insert runs.
        final BookPageInfo page = book.getCurrentPage();
        if (page == null) {
            // setValue, unlike postValue, must run on the main thread, so this early answer
            // requires a main-thread caller.
            data.setValue(false);
            return data;
        }
        final ContentValues values = toValues(book, page, shape);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // insert returns -1 on failure; only a real row id is remembered for the shape.
                long id = helper.getWritableDatabase().insert(TABLE, null, values);
                if (id != -1) {
                    synchronized (rowIds) {
                        rowIds.put(shape, id);
                    }
                }
                data.postValue(id != -1);
            }
        });
        return data;
    }

    /**
     * Stores the shape's present form over its row (after it was moved or edited); a shape with no
     * row yet is added on the current page.
     */
    public void saveNote(Book book, final NoteShape shape) {
        final BookPageInfo page = book.getCurrentPage();
        // Both sets of values are built now: the insert values fix the page open at this call, and
        // the update values carry the shape's present record and a fresh time. Which set is used
        // is decided later on the worker, by whether the shape has a row by then.
        final ContentValues added = page == null ? null : toValues(book, page, shape);
        final ContentValues values = new ContentValues();
        values.put("data", gson.toJson(shape.toRecord()));
        values.put("time", System.currentTimeMillis());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Long id;
                synchronized (rowIds) {
                    // Looked up on the worker, not at the call, so a row id from an addNote queued
                    // earlier is already in place.
                    id = rowIds.get(shape);
                }
                if (id == null) {
                    // With no row and no page open at the call, nothing is written.
                    if (added != null) {
                        long newId = helper.getWritableDatabase().insert(TABLE, null, added);
                        if (newId != -1) {
                            synchronized (rowIds) {
                                rowIds.put(shape, newId);
                            }
                        }
                    }
                    return;
                }
                // Only data and time change; the row keeps its book and page.
                helper.getWritableDatabase().update(TABLE, values, "id = ?", new String[]{String.valueOf(id)});
            }
        });
    }

    /**
     * Deletes the shape's row; the LiveData gets whether a row was deleted.
     */
    public LiveData<Boolean> deleteNote(Book book, final NoteShape shape) {
        final MutableLiveData<Boolean> data = new MutableLiveData<>();
        final Long id;
        synchronized (rowIds) {
            // The mapping is dropped at once, before the delete runs, so a second deleteNote on
            // the same shape answers false straight away, and a later saveNote of it inserts a new
            // row on the current page.
            id = rowIds.remove(shape);
        }
        if (id == null) {
            data.setValue(false);
            return data;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                int count = helper.getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
                data.postValue(count > 0);
            }
        });
        return data;
    }

    /**
     * Deletes every note of the page the BookNote stands for; the LiveData gets whether any was
     * deleted.
     */
    public LiveData<Boolean> deletePageNotes(final Book book, final BookNote bookNote) {
        final MutableLiveData<Boolean> data = new MutableLiveData<>();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Matches on book and page rather than on row ids, so it also removes rows of
                // shapes never loaded in this session.
                int count = helper.getWritableDatabase().delete(TABLE, "ssid = ? AND pageType = ? AND pageNo = ?",
                        new String[]{String.valueOf(book.ssId), String.valueOf(bookNote.getPageType()),
                                String.valueOf(bookNote.getPageNo())});
                data.postValue(count > 0);
            }
        });
        return data;
    }

    public void close() {
        // Closing the helper is queued behind every task submitted earlier, and shutdown lets
        // those finish; a call made after close throws RejectedExecutionException from the
        // executor.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                helper.close();
            }
        });
        executor.shutdown();
    }

    /**
     * Full row for an insert; the time is taken at the call, so notes added later sort after it in
     * loadPageInfo.
     */
    private ContentValues toValues(Book book, BookPageInfo page, NoteShape shape) {
        ContentValues values = new ContentValues();
        values.put("ssid", book.ssId);
        values.put("pageType", page.getPageType());
        values.put("pageNo", page.getPageNo());
        values.put("data", gson.toJson(shape.toRecord()));
        values.put("time", System.currentTimeMillis());
        return values;
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            // Schema version 1: onCreate runs only when the database file is first made and
            // onUpgrade does nothing, so a change to the table in onCreate reaches existing
            // installs only together with a new version and an onUpgrade step.
            super(context, "book_page_note.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // id is the row id kept in rowIds, data holds the JSON of shape.toRecord(), and time
            // holds milliseconds from System.currentTimeMillis.
            db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, ssid TEXT, "
                    + "pageType INTEGER, pageNo INTEGER, data TEXT, time INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
