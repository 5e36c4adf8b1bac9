/*
 * Stores downloaded chapters in tb_cc_chapter, keyed by account puid, chapter id and course id.
 * One shared instance, created by the first getInstance call, creates the table in its
 * constructor. Writes flatten an entity through toContentValues, reads rebuild rows through the
 * shared row mapper, and save picks update or insert after calling exists.
 */
package app.valsazo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.storage.CacheHelper;
import app.cover.data.db.RowMapper;
import app.dao.BaseCacheDao;

import com.elnoren.mobile.valsazo.RkChapterEntity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class RkChapterDao extends BaseCacheDao {
    public static RkChapterDao instance;

    public RkChapterDao(Context context) {
        super(context);
        // The table is created in the constructor, so it exists before any read or write made
        // through this instance.
        CacheHelper.createTable(dbHelper.getWritableDatabase(), new CcChapterTable(), "tb_cc_chapter");
    }

    public static RkChapterDao getInstance(Context context) {
        if (instance == null) {
            // Uses the application context rather than the passed-in context, and every later call
            // reuses this instance.
            instance = new RkChapterDao(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Maps each persisted chapter field to its column; a field added to the entity is stored only
     * if it is also added here.
     */
    private ContentValues toContentValues(RkChapterEntity chapter) {
        ContentValues values = new ContentValues();
        values.put("id", chapter.getId());
        values.put("course_id", chapter.getCourseId());
        values.put("live_id", chapter.getLiveId());
        values.put("record_id", chapter.getRecordId());
        values.put("room_id", chapter.getRoomId());
        values.put("teacher", chapter.getTeacher());
        values.put("classify", chapter.getClassify());
        values.put("time_stamp", chapter.getTimeStamp());
        values.put("chapter_name", chapter.getChapterName());
        values.put("download_status", chapter.getDownloadStatus());
        values.put("chapter_index", chapter.getChapterIndex());
        values.put("current_size", chapter.getCurrentSize());
        values.put("total_size", chapter.getTotalSize());
        values.put("file_path", chapter.getFilePath());
        values.put("course_name", chapter.getCourseName());
        values.put("share", chapter.getShare());
        values.put("expiry_time", chapter.getExpiryTime());
        values.put("is_start_download", chapter.isStartDownload());
        values.put("download_url", chapter.getDownloadUrl());
        values.put("puid", chapter.getPuid());
        values.put("sub_room_id", chapter.getSubRoomId());
        values.put("unzip_status", chapter.getUnzipStatus());
        return values;
    }

    public static final RowMapper<RkChapterEntity> mapper = new ChapterRowMapper();

    /**
     * Overwrites every column of the row that matches puid, chapter id and course id, and returns
     * the number of rows changed.
     */
    private long update(RkChapterEntity chapter) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = toContentValues(chapter);
        String tableName = "tb_cc_chapter";
        String whereClause = "puid=? and id=? and course_id=?";
        String[] whereArgs = new String[]{chapter.getPuid(), chapter.getId() + "", chapter.getCourseId() + ""};
        return !(db instanceof SQLiteDatabase) ? db.update(tableName, values, whereClause, whereArgs)
                : NBSSQLiteInstrumentation.update(db, tableName, values, whereClause, whereArgs);
    }

    /**
     * Upsert: a chapter already stored under the same puid, course id and chapter id is updated;
     * otherwise a new row is inserted. The result is the updated-row count or the new row id.
     */
    public long save(RkChapterEntity chapter) {
        if (exists(chapter.getPuid(), chapter.getCourseId() + "", chapter.getId() + "")) {
            return update(chapter);
        } else {
            return insert(chapter);
        }
    }

    /**
     * Returns the new row id, or -1 if the insert fails, as SQLiteDatabase.insert does.
     */
    public long insert(RkChapterEntity chapter) {
        ContentValues values = toContentValues(chapter);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        return !(db instanceof SQLiteDatabase) ? db.insert("tb_cc_chapter", null, values)
                : NBSSQLiteInstrumentation.insert(db, "tb_cc_chapter", null, values);
    }

    public boolean exists(String puid, String courseId, String chapterId) {
        boolean exist = false;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String table = "tb_cc_chapter";
        String selection = "puid=? and id=? and course_id=?";
        // The parameters arrive as puid, courseId, chapterId but are bound as puid, chapterId,
        // courseId to match the clause order.
        String[] selectionArgs = new String[]{puid, chapterId, courseId};
        Cursor cursor = !(db instanceof SQLiteDatabase) ? db.query(table, null, selection, selectionArgs, null, null, null)
                : NBSSQLiteInstrumentation.query(db, table, null, selection, selectionArgs, null, null, null);
        if (cursor != null) {
            try {
                // Any match gives true, including duplicate rows; a query error is logged and
                // leaves the result false.
                if (cursor.getCount() > 0) {
                    exist = true;
                }
            } catch (Exception e) {
                Log.e(RkConstants.TAG, Log.getStackTraceString(e));
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return exist;
    }

    /**
     * Returns the number of rows deleted, which is zero when nothing matches. The arguments are
     * bound in the same order as in exists.
     */
    public long delete(String puid, String courseId, String chapterId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String tableName = "tb_cc_chapter";
        String whereClause = "puid=? and id=? and course_id=?";
        String[] whereArgs = new String[]{puid, chapterId, courseId};
        return !(db instanceof SQLiteDatabase) ? db.delete(tableName, whereClause, whereArgs)
                : NBSSQLiteInstrumentation.delete(db, tableName, whereClause, whereArgs);
    }

    public List<RkChapterEntity> queryChapters(String selection) {
        return queryChaptersWithOrder(selection, null);
    }

    /**
     * The selection is raw SQL with no bound arguments, so its values must already be inside the
     * string. An empty list is returned when the database is not open, when nothing matches, or
     * when the query throws; the error is only logged.
     */
    public List<RkChapterEntity> queryChaptersWithOrder(String selection, String orderBy) {
        List<RkChapterEntity> results = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (!db.isOpen()) {
            return results;
        }

        Cursor cursor = null;
        try {
            String table = "tb_cc_chapter";
            cursor = !(db instanceof SQLiteDatabase) ? db.query(table, null, selection, null, null, null, orderBy)
                    : NBSSQLiteInstrumentation.query(db, table, null, selection, null, null, null, orderBy);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    results.add(mapper.mapRow(cursor));
                }
            }
        } catch (Exception e) {
            Log.e(RkConstants.TAG, Log.getStackTraceString(e));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return results;
    }
}
