/*
 * Keeps message-center data on the device in SQLite, opened through an SQLiteOpenHelper on the
 * application context. Messages live in one table keyed by message id and user id, with the body
 * in the same row; categories live in a second table keyed by category id and unit id (fid).
 * Pushed messages come in through submit, which replaces earlier rows; list screens read a
 * category's messages with getProfiles, and bodies fetched later are written back with insertBody.
 * toValues and toProfile map between MessageProfile and the column order of PROFILE_COLUMNS.
 */
package app.message.task;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elnoren.mobile.messagecenter.MessageBody;
import com.elnoren.mobile.messagecenter.MessageCategory;
import com.elnoren.mobile.messagecenter.MessageProfile;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the messages of the message center on the device: one row per message and user (with
 * its body), and the categories the messages came in, per unit.
 */
public class MessageSubmitTask {

    /**
     * Changing the file name starts a new, empty database on the device.
     */
    public static final String DB_NAME = "message_center.db";
    public static final String TABLE_PROFILE = "message_profile";
    public static final String TABLE_CATEGORY = "message_category";

    /**
     * The order matters: toProfile reads by index, so 0 is id, 9 sendtime and 18 pid; a new column
     * has to be added here, in CREATE TABLE, toValues and toProfile.
     */
    private static final String[] PROFILE_COLUMNS = {"id", "uid", "cataid", "cataname", "typeid",
            "typename", "title", "sender", "sendername", "sendtime", "endtime", "updatetime",
            "description", "body", "logoimg", "invaild", "unread", "sid", "pid"};

    /**
     * Holds no open database itself; the first getWritableDatabase or getReadableDatabase call
     * opens the file and later calls reuse it.
     */
    private final SQLiteOpenHelper helper;

    public MessageSubmitTask(Context context) {
        // The application context keeps the helper from holding on to an activity; onCreate only
        // runs when the database file does not exist yet.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The composite key (id, uid) lets the same message be stored once per user.
                db.execSQL("CREATE TABLE " + TABLE_PROFILE + " (id TEXT, uid TEXT, cataid INTEGER,"
                        + " cataname TEXT, typeid INTEGER, typename TEXT, title TEXT, sender TEXT,"
                        + " sendername TEXT, sendtime INTEGER, endtime INTEGER, updatetime INTEGER,"
                        + " description TEXT, body TEXT, logoimg TEXT, invaild INTEGER, unread INTEGER,"
                        + " sid TEXT, pid TEXT, PRIMARY KEY (id, uid))");
                // Categories are keyed per unit, so one category id can carry a different name or
                // login rule in each unit.
                db.execSQL("CREATE TABLE " + TABLE_CATEGORY + " (id INTEGER, fid TEXT, name TEXT,"
                        + " need_login INTEGER, PRIMARY KEY (id, fid))");
            }

            // Empty, so raising the version number leaves the existing tables as they are.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Stores a pushed message for its user (replacing an earlier copy) and its category for the
     * current account's unit.
     */
    public void submit(MessageProfile profile) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // CONFLICT_REPLACE deletes the row with the same (id, uid) and inserts the new one, so a
        // pushed message overwrites every column, unread and body included.
        db.insertWithOnConflict(TABLE_PROFILE, null, toValues(profile), SQLiteDatabase.CONFLICT_REPLACE);
        MessageCategory category = profile.getCategory();
        if (category != null) {
            ContentValues values = new ContentValues();
            values.put("id", category.getId());
            // The category is filed under the current account's unit, not under a value carried by
            // the message.
            values.put("fid", AccountManager.getInstance().getAccount().getFid());
            values.put("name", category.getName());
            values.put("need_login", category.getNeedLogin());
            db.insertWithOnConflict(TABLE_CATEGORY, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public void insertProfile(MessageProfile profile) {
        // A row with the same (id, uid) makes this insert fail; insert returns -1 instead of
        // throwing and the stored row stays.
        helper.getWritableDatabase().insert(TABLE_PROFILE, null, toValues(profile));
    }

    public int updateProfile(MessageProfile profile) {
        // Rewrites every column of the matching row and returns how many rows changed, 0 when the
        // message is not stored.
        return helper.getWritableDatabase().update(TABLE_PROFILE, toValues(profile), "id = ? AND uid = ?",
                new String[]{profile.getId(), profile.getUid()});
    }

    public MessageProfile getProfile(String id, String uid) {
        Cursor cursor = helper.getReadableDatabase().query(TABLE_PROFILE, PROFILE_COLUMNS, "id = ? AND uid = ?",
                new String[]{id, uid}, null, null, null);
        try {
            // Null when nothing matches; the (id, uid) key allows at most one row.
            return cursor.moveToFirst() ? toProfile(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /** The user's messages of one category, newest first. */
    public List<MessageProfile> getProfiles(int cataid, String uid) {
        List<MessageProfile> profiles = new ArrayList<>();
        // cataid is bound as text; SQLite converts it to a number when comparing with the INTEGER
        // column, so cataid 5 matches the bound "5".
        Cursor cursor = helper.getReadableDatabase().query(TABLE_PROFILE, PROFILE_COLUMNS, "cataid = ? AND uid = ?",
                new String[]{String.valueOf(cataid), uid}, null, null, "sendtime DESC");
        try {
            while (cursor.moveToNext()) {
                profiles.add(toProfile(cursor));
            }
        } finally {
            cursor.close();
        }
        return profiles;
    }

    /** The stored body of a message; null when the message or its body is not on the device. */
    public MessageBody getBody(String msgId) {
        // Matches by message id only; NULL and empty bodies both count as absent, so
        // ProfileRequestRunnable fetches them again.
        Cursor cursor = helper.getReadableDatabase().query(TABLE_PROFILE, new String[]{"cataid", "typeid", "body"},
                "id = ? AND body IS NOT NULL AND body != ''", new String[]{msgId}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            MessageBody body = new MessageBody();
            body.setMsgId(msgId);
            // Indexes follow the three-column projection of this query, not PROFILE_COLUMNS.
            body.setCateId(cursor.getInt(0));
            body.setTypeId(cursor.getInt(1));
            body.setBody(cursor.getString(2));
            return body;
        } finally {
            cursor.close();
        }
    }

    /** Keeps a fetched body with its stored message, so it opens later without a request. */
    public int insertBody(MessageBody body) {
        ContentValues values = new ContentValues();
        values.put("body", body.getBody());
        // Changes only the body column, in every stored row with this message id; returns the
        // count, 0 when no such message is stored, and the body is then not kept.
        return helper.getWritableDatabase().update(TABLE_PROFILE, values, "id = ?", new String[]{body.getMsgId()});
    }

    public MessageCategory getCategory(int id, String fid) {
        Cursor cursor = helper.getReadableDatabase().query(TABLE_CATEGORY, new String[]{"name", "need_login"},
                "id = ? AND fid = ?", new String[]{String.valueOf(id), fid == null ? "" : fid}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            MessageCategory category = new MessageCategory();
            category.setId(id);
            category.setName(cursor.getString(0));
            category.setNeedLogin(cursor.getInt(1));
            // Keeps the caller's fid, which may be null even though the query used the empty
            // string.
            category.setUnitId(fid);
            return category;
        } finally {
            cursor.close();
        }
    }

    /**
     * Puts every column, so update and REPLACE overwrite stored fields with whatever the profile
     * holds, nulls included.
     */
    private static ContentValues toValues(MessageProfile p) {
        ContentValues values = new ContentValues();
        values.put("id", p.getId());
        values.put("uid", p.getUid());
        values.put("cataid", p.getCataid());
        values.put("cataname", p.getCataname());
        values.put("typeid", p.getTypeid());
        values.put("typename", p.getTypename());
        values.put("title", p.getTitle());
        values.put("sender", p.getSender());
        values.put("sendername", p.getSendername());
        values.put("sendtime", p.getSendtime());
        values.put("endtime", p.getEndtime());
        values.put("updatetime", p.getUpdatetime());
        values.put("description", p.getDescription());
        values.put("body", p.getBody());
        values.put("logoimg", p.getLogoimg());
        values.put("invaild", p.getInvaild());
        values.put("unread", p.getUnread());
        values.put("sid", p.getSid());
        values.put("pid", p.getPid());
        return values;
    }

    /**
     * Reads each column by its position in PROFILE_COLUMNS, matching the projection used by
     * getProfile and getProfiles.
     */
    private static MessageProfile toProfile(Cursor c) {
        MessageProfile p = new MessageProfile();
        p.setId(c.getString(0));
        p.setUid(c.getString(1));
        p.setCataid(c.getInt(2));
        p.setCataname(c.getString(3));
        p.setTypeid(c.getInt(4));
        p.setTypename(c.getString(5));
        p.setTitle(c.getString(6));
        p.setSender(c.getString(7));
        p.setSendername(c.getString(8));
        p.setSendtime(c.getLong(9));
        p.setEndtime(c.getLong(10));
        p.setUpdatetime(c.getLong(11));
        p.setDescription(c.getString(12));
        p.setBody(c.getString(13));
        p.setLogoimg(c.getString(14));
        p.setInvaild(c.getInt(15));
        p.setUnread(c.getInt(16));
        p.setSid(c.getString(17));
        p.setPid(c.getString(18));
        return p;
    }
}
