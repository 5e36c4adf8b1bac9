package app.api.urls.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.cover.data.db.RowMapper;

/**
 * Base of the chat daos: holds the shared chat database and reads single rows from query
 * cursors. Every helper closes the cursor it is given.
 */
public class SqlDao {

    public static final String DB_NAME = "chat.db";
    public static final int DB_VERSION = 1;

    public static ChatDbHelper sharedHelper;

    public final ChatDbHelper dbHelper;

    public SqlDao(Context context) {
        dbHelper = getHelper(context);
    }

    public static synchronized ChatDbHelper getHelper(Context context) {
        if (sharedHelper == null) {
            sharedHelper = new ChatDbHelper(context.getApplicationContext());
        }
        return sharedHelper;
    }

    /** The first row of the cursor, or null when it has none. */
    public <T> T get(Cursor cursor, RowMapper<T> mapper) {
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? mapper.mapRow(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /** Whether the cursor holds at least one row. */
    public boolean exist(Cursor cursor) {
        if (cursor == null) {
            return false;
        }
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * The chat database: who sent a message, the group members cache, the conversation folders,
     * the conversations filed in them and the files sent in chats.
     */
    public static class ChatDbHelper extends SQLiteOpenHelper {

        public ChatDbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS ChatFromInfo (mypuid TEXT, uid TEXT, puid TEXT, type INTEGER, data_info TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS ChatGroupInfo (id TEXT, members TEXT, members_size INTEGER)");
            db.execSQL("CREATE TABLE IF NOT EXISTS ConversationFolder (id TEXT, name TEXT, create_time INTEGER,"
                    + " update_time INTEGER, pid TEXT, level INTEGER, ignored INTEGER)");
            db.execSQL("CREATE TABLE IF NOT EXISTS ConversationItem (id TEXT, type INTEGER, update_time INTEGER,"
                    + " insert_time INTEGER, folderId TEXT, status INTEGER, isDelConversation INTEGER)");
            db.execSQL("CREATE TABLE IF NOT EXISTS MessageFileInfo (msgId TEXT PRIMARY KEY, conversationId TEXT, tuid TEXT,"
                    + " name TEXT, title TEXT, send_time INTEGER, status INTEGER, attach TEXT, isread INTEGER DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            onCreate(db);
        }
    }
}
