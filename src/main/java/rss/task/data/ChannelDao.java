/*
 * SQLite store of collected channels in a single table, collections, which declares no key. One
 * row per site, unit and owner holds because saveCollection deletes the matching row before it
 * inserts; add inserts without that step. Rows are found by site, unit and owner through
 * KEY_WHERE, and each key value passes through nonNull, so a null id is stored and matched as the
 * empty string. Every read goes through query, which maps the COLUMNS by position, newest
 * last_update first. The public methods are synchronized on the instance, so calls through
 * getInstance run one at a time.
 */
package rss.task.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elnoren.mobile.rss.RssCollectionsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The channels (sites) the user collected, per unit (fid) and owner (uid), with their category
 * and whether they are read offline. One row per site, unit and owner.
 */
public class ChannelDao extends SQLiteOpenHelper {

    public static final String DB_NAME = "rss_collections.db";
    public static final String TABLE = "collections";

    /**
     * query reads these columns by index, so a new column must take the same position here and in
     * query.
     */
    private static final String[] COLUMNS = {"site_id", "unit_id", "owner", "read_offline", "site_name",
            "last_update", "audio_episode", "cate_id", "cate_name", "cover", "logo_url", "resource_type"};
    /**
     * Callers must pass site, unit and owner in this order.
     */
    private static final String KEY_WHERE = "site_id = ? AND unit_id = ? AND owner = ?";

    private static ChannelDao instance;

    public ChannelDao(Context context) {
        // The version is 1 and onUpgrade does nothing, so raising the version leaves the table as
        // it is.
        super(context, DB_NAME, null, 1);
    }

    public static synchronized ChannelDao getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the helper does not hold on to the activity that
            // first asked for it.
            instance = new ChannelDao(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // cate_id is TEXT, so the category filter compares it with the ids as strings; for
        // example, 5 is matched as "5".
        db.execSQL("CREATE TABLE " + TABLE + " (site_id TEXT, unit_id TEXT, owner TEXT, read_offline INTEGER,"
                + " site_name TEXT, last_update INTEGER, audio_episode TEXT, cate_id TEXT, cate_name TEXT,"
                + " cover TEXT, logo_url TEXT, resource_type INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized boolean contains(String siteId, String unitId, String owner) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"site_id"}, KEY_WHERE,
                new String[]{nonNull(siteId), nonNull(unitId), nonNull(owner)}, null, null, null);
        try {
            // True when at least one row matches; only the site_id column is read.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public synchronized boolean add(RssCollectionsInfo info) {
        // insert returns -1 on failure, so false means no row was written. Unlike saveCollection,
        // this removes no existing row first.
        return getWritableDatabase().insert(TABLE, null, toValues(info)) != -1;
    }

    /** Stores the collection, in place of the one of the same site, unit and owner. */
    public synchronized boolean saveCollection(RssCollectionsInfo info) {
        SQLiteDatabase db = getWritableDatabase();
        // Deleting first keeps one row per key, so saving the same site twice leaves a single row
        // holding the newer values.
        db.delete(TABLE, KEY_WHERE, keyOf(info));
        return db.insert(TABLE, null, toValues(info)) != -1;
    }

    /** Writes info over the row of old's site, unit and owner. */
    public synchronized boolean updateCollection(RssCollectionsInfo old, RssCollectionsInfo info) {
        // The key comes from old while the values come from info, so the key columns themselves
        // can change. Returns true when at least one row changed.
        return getWritableDatabase().update(TABLE, toValues(info), KEY_WHERE, keyOf(old)) > 0;
    }

    /** Writes info over the row of its own site, unit and owner. */
    public synchronized boolean updateCollection(RssCollectionsInfo info) {
        return updateCollection(info, info);
    }

    /** Takes the site out of the unit's and owner's collections. */
    public synchronized boolean deleteChannel(String siteId, String fid, String uid) {
        // Returns false when no row matched, for example for a site that was never collected.
        return getWritableDatabase().delete(TABLE, KEY_WHERE, new String[]{nonNull(siteId), nonNull(fid), nonNull(uid)}) > 0;
    }

    public boolean unsubscribe(String siteId, String fid, String uid) {
        return deleteChannel(siteId, fid, uid);
    }

    /** The collection of the site for the unit and owner, or null. */
    public synchronized RssCollectionsInfo getCollection(String siteId, String fid, String uid) {
        List<RssCollectionsInfo> list = query(KEY_WHERE, new String[]{nonNull(siteId), nonNull(fid), nonNull(uid)});
        // When several rows match, the one with the latest last_update is returned, because query
        // sorts newest first.
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized List<RssCollectionsInfo> getAllCollections() {
        // A null where clause with null args returns every row of every unit and owner.
        return query(null, null);
    }

    /** The unit's collections of the given categories; readOffline keeps those read offline. */
    public synchronized List<RssCollectionsInfo> queryCollections(int[] cataIds, String fid, boolean readOffline) {
        List<String> args = new ArrayList<>();
        // fid fills the first placeholder; categoryWhere then appends one argument per category,
        // keeping args in the same order as the placeholders.
        args.add(nonNull(fid));
        // readOffline true adds read_offline = 1. False adds no filter, so both offline and online
        // rows are returned.
        return query("unit_id = ?" + categoryWhere(cataIds, args) + (readOffline ? " AND read_offline = 1" : ""),
                args.toArray(new String[0]));
    }

    public synchronized List<RssCollectionsInfo> queryCollectionsByUser(int[] cataIds, String fid, String uid, boolean readOffline) {
        List<String> args = new ArrayList<>();
        args.add(nonNull(fid));
        args.add(nonNull(uid));
        return query("unit_id = ? AND owner = ?" + categoryWhere(cataIds, args) + (readOffline ? " AND read_offline = 1" : ""),
                args.toArray(new String[0]));
    }

    /** All collections of the unit and owner. */
    public synchronized List<RssCollectionsInfo> queryCollections(String fid, String uid) {
        return query("unit_id = ? AND owner = ?", new String[]{nonNull(fid), nonNull(uid)});
    }

    private static String categoryWhere(int[] cataIds, List<String> args) {
        // Null or empty ids add no category clause, so every category matches.
        if (cataIds == null || cataIds.length == 0) {
            return "";
        }
        StringBuilder where = new StringBuilder(" AND cate_id IN (");
        // One placeholder per id: {3, 7} gives " AND cate_id IN (?, ?)" and adds "3" and "7" to
        // args.
        for (int i = 0; i < cataIds.length; i++) {
            where.append(i == 0 ? "?" : ", ?");
            args.add(String.valueOf(cataIds[i]));
        }
        return where.append(")").toString();
    }

    private List<RssCollectionsInfo> query(String where, String[] args) {
        List<RssCollectionsInfo> list = new ArrayList<>();
        // Every read is ordered newest last_update first.
        Cursor cursor = getReadableDatabase().query(TABLE, COLUMNS, where, args, null, null, "last_update DESC");
        try {
            while (cursor.moveToNext()) {
                RssCollectionsInfo info = new RssCollectionsInfo();
                info.setSiteId(cursor.getString(0));
                info.setUnitId(cursor.getString(1));
                info.setOwner(cursor.getString(2));
                info.setReadOffline(cursor.getInt(3));
                info.setSiteName(cursor.getString(4));
                info.setLastUpdate(cursor.getLong(5));
                info.setAudioEpisode(cursor.getString(6));
                info.setCateId(cursor.getString(7));
                info.setCateName(cursor.getString(8));
                info.setCover(cursor.getString(9));
                info.setLogoUrl(cursor.getString(10));
                info.setResourceType(cursor.getInt(11));
                list.add(info);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private static ContentValues toValues(RssCollectionsInfo info) {
        ContentValues values = new ContentValues();
        // The key columns store "" for null so the lookups, which also go through nonNull, find
        // them; the other columns are put as given.
        values.put("site_id", nonNull(info.getSiteId()));
        values.put("unit_id", nonNull(info.getUnitId()));
        values.put("owner", nonNull(info.getOwner()));
        values.put("read_offline", info.getReadOffline());
        values.put("site_name", info.getSiteName());
        values.put("last_update", info.getLastUpdate());
        values.put("audio_episode", info.getAudioEpisode());
        values.put("cate_id", info.getCateId());
        values.put("cate_name", info.getCateName());
        values.put("cover", info.getCover());
        values.put("logo_url", info.getLogoUrl());
        values.put("resource_type", info.getResourceType());
        return values;
    }

    private static String[] keyOf(RssCollectionsInfo info) {
        // Same order as KEY_WHERE: site, unit, owner.
        return new String[]{nonNull(info.getSiteId()), nonNull(info.getUnitId()), nonNull(info.getOwner())};
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
