/*
 * Keeps RSS articles in one SQLite table shared by every channel, and each provider reads and
 * writes only the rows of the siteId it was built with. save inserts a row keyed by (site_id, id)
 * or overwrites it. getChannels and getChannelsPage both go through query, which orders rows by
 * pub_date, newest first, and passes a SQLite LIMIT string. The public methods are synchronized on
 * the instance, so calls are ordered per provider, not across providers of different sites.
 */
package rss.task.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elnoren.mobile.rss.RssSiteInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The articles of one channel (site) kept for reading offline, newest first.
 */
public class ChannelProvider extends SQLiteOpenHelper {

    public static final String DB_NAME = "rss_site_items.db";
    public static final String TABLE = "site_items";

    /**
     * The cursor in query reads these columns by position, so indexes 0 to 7 there must follow
     * this order.
     */
    private static final String[] COLUMNS = {"id", "site_id", "title", "link", "description", "cover", "author", "pub_date"};

    /**
     * Stamped on every saved row in place of the article's own site id, and used as the filter of
     * every read.
     */
    private final String siteId;

    public ChannelProvider(Context context, String siteId) {
        super(context.getApplicationContext(), DB_NAME, null, 1);
        this.siteId = siteId;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite key lets the same article id exist under different sites, while a repeat
        // save within one site replaces the row.
        db.execSQL("CREATE TABLE " + TABLE + " (id TEXT, site_id TEXT, title TEXT, link TEXT, description TEXT,"
                + " cover TEXT, author TEXT, pub_date INTEGER, PRIMARY KEY (site_id, id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized int getTotal() {
        // Counts only this site's rows; the long from queryNumEntries is narrowed to int.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE, "site_id = ?", new String[]{siteId});
    }

    /** The newest count articles. */
    public synchronized List<RssSiteInfo> getChannels(int count) {
        // SQLite treats a negative limit as no upper bound, and a count of 0 returns an empty
        // list.
        return query(String.valueOf(count));
    }

    /** One page (0-based) of size articles. */
    public synchronized List<RssSiteInfo> getChannelsPage(int page, int size) {
        // SQLite reads this as "offset,count": page 2 of size 10 gives "20,10", which skips 20
        // rows and returns the next 10.
        return query(page * size + "," + size);
    }

    public synchronized boolean save(RssSiteInfo info) {
        ContentValues values = new ContentValues();
        values.put("id", info.getId());
        values.put("site_id", siteId);
        values.put("title", info.getTitle());
        values.put("link", info.getLink());
        values.put("description", info.getDescription());
        values.put("cover", info.getCover());
        values.put("author", info.getAuthor());
        values.put("pub_date", info.getPubDate());
        // True when the row was written; insertWithOnConflict returns -1 on an insert error.
        return getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    private List<RssSiteInfo> query(String limit) {
        List<RssSiteInfo> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, COLUMNS, "site_id = ?", new String[]{siteId},
                null, null, "pub_date DESC", limit);
        try {
            // An empty result leaves the list empty; the finally block closes the cursor even if a
            // setter throws.
            while (cursor.moveToNext()) {
                RssSiteInfo info = new RssSiteInfo();
                info.setId(cursor.getString(0));
                info.setSiteId(cursor.getString(1));
                info.setTitle(cursor.getString(2));
                info.setLink(cursor.getString(3));
                info.setDescription(cursor.getString(4));
                info.setCover(cursor.getString(5));
                info.setAuthor(cursor.getString(6));
                info.setPubDate(cursor.getLong(7));
                list.add(info);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
