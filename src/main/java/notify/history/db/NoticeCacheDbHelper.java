/*
 * One SQLite database for the notice managers, built once as a lazy singleton on the application
 * context. onCreate makes three tables, each with an autoincrement _id, a user_id that every query
 * filters on, and a json column holding the whole bean.
 */
package notify.history.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 通知缓存数据库：服务器通知列表缓存、通知文件夹缓存和本地通知（type 0 草稿 / 1 待发送）。
 * 每行以 json 保存整条记录，其余列用于查询；_id 的先后即保存时的列表顺序。
 */
public class NoticeCacheDbHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "db_notice_cache";
    /**
     * onUpgrade is empty, so raising this number alone leaves existing tables and their columns as
     * they are.
     */
    public static final int DATABASE_VERSION = 1;

    public static final String TABLE_NOTICE = "tb_notice";
    public static final String TABLE_FOLDER = "tb_notice_folder";
    public static final String TABLE_LOCAL_NOTICE = "tb_notice_local";

    private static NoticeCacheDbHelper instance;

    public static synchronized NoticeCacheDbHelper getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the static instance from holding on to an activity.
            instance = new NoticeCacheDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    private NoticeCacheDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created.
        db.execSQL("CREATE TABLE " + TABLE_NOTICE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, "
                + "id INTEGER, folder_id INTEGER, source_type INTEGER, isread INTEGER, creater_puid TEXT, "
                + "title TEXT, content TEXT, json TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_FOLDER + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, "
                + "id INTEGER, json TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_LOCAL_NOTICE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, "
                + "uu_id TEXT, id INTEGER, type INTEGER, source_type INTEGER, title TEXT, content TEXT, "
                + "json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
