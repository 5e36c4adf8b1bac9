/*
 * Stores favorite articles in their own SQLite file, keyed by news id. add writes or overwrites a
 * row and remove deletes it, and both are synchronized on the instance.
 */
package rss.task.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fanzhou.document.RssFavoriteInfo;

/**
 * The articles the user marked as favorites, one row per news id.
 */
public class FavoriteDao extends SQLiteOpenHelper {

    public static final String DB_NAME = "rss_favorites.db";
    public static final String TABLE = "favorites";

    public FavoriteDao(Context context) {
        super(context.getApplicationContext(), DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // With news_id as the primary key, a second add with the same id replaces the earlier row
        // instead of failing.
        db.execSQL("CREATE TABLE " + TABLE + " (news_id TEXT PRIMARY KEY, title TEXT, detail_url TEXT,"
                + " resource_type INTEGER, cover TEXT, article TEXT, pub_data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized boolean add(RssFavoriteInfo info) {
        ContentValues values = new ContentValues();
        values.put("news_id", info.getNewsId());
        values.put("title", info.getTitle());
        values.put("detail_url", info.getDetailUrl());
        values.put("resource_type", info.getResourceType());
        values.put("cover", info.getCover());
        values.put("article", info.getArticle());
        values.put("pub_data", info.getPubData());
        // Returns false only when the insert reports -1.
        return getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    public synchronized boolean remove(String newsId) {
        // False when no row had that id, so removing the same id twice returns true and then
        // false.
        return getWritableDatabase().delete(TABLE, "news_id = ?", new String[]{newsId}) > 0;
    }
}
