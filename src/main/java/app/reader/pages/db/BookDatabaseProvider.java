/*
 * Opens the reader's SQLite database and, on first creation, builds three tables and seeds a
 * default font. getDatabase builds one helper from the tracked context's application context and
 * returns its writable database. The helper keeps the opened database, so every caller in the
 * process shares it.
 */
package app.reader.pages.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.activity.ActivityTracker;
import app.bookdata.BookmarkDao;

/**
 * The reader's book database: bookmarks and reading positions (bookMark), the reader fonts
 * (bookFont, seeded with the default font) and book comments (commentTable). One open database is
 * shared by the whole process.
 */
public class BookDatabaseProvider extends SQLiteOpenHelper {

    public static final String DB_NAME = "reader_book.db";
    public static final int DB_VERSION = 1;

    public static BookDatabaseProvider instance;

    public BookDatabaseProvider(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (instance == null) {
            // On the first call the tracker must already hold a context. The application context
            // is used so the helper keeps no activity alive.
            instance = new BookDatabaseProvider(ActivityTracker.getInstance().getContext().getApplicationContext());
        }
        // The first call opens or creates the file, and onCreate runs then. Later calls return the
        // database already opened.
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column types are only affinities in SQLite; insertTime and updateTime are INTEGER
        // columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS bookMark (_id INTEGER PRIMARY KEY AUTOINCREMENT, ssid TEXT, title TEXT, "
                + "bmType INTEGER, pageType INTEGER, pageNo INTEGER, readRecord TEXT, remark TEXT, fontType TEXT, "
                + "fontNo INTEGER, insertTime INTEGER, updateTime INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS bookFont (_id INTEGER PRIMARY KEY AUTOINCREMENT, fontTitle TEXT, fontName TEXT, "
                + "fontDefault INTEGER DEFAULT 0, insertTime INTEGER, updateTime INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS commentTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, ssid TEXT, title TEXT, "
                + "timer INTEGER, publisher TEXT)");
        // The default font is written through the db passed in, while the helper is still opening
        // the database.
        BookmarkDao.insertDefaultFont(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
