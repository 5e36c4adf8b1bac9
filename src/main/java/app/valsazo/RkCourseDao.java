/*
 * Stores per-account course records in tb_cc_course, keyed by puid and course id. A lazily created
 * shared instance creates the table in its constructor. save calls exist and then updates or
 * inserts, and queries rebuild rows through CourseInfoRowMapper. ChapterDeleteHandler deletes a
 * course row here once that course's last chapter has been removed.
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

import com.elnoren.mobile.valsazo.RkCourseInfoEntity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class RkCourseDao extends BaseCacheDao {
    public static RkCourseDao instance;

    public RkCourseDao(Context context) {
        super(context);
        CacheHelper.createTable(dbHelper.getWritableDatabase(), new CcCourseTable(), "tb_cc_course");
    }

    public static RkCourseDao getInstance(Context context) {
        // Created once with the application context and reused on every later call.
        if (instance == null) {
            instance = new RkCourseDao(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Private, so it is reached only through save, which calls it when no row has the same puid
     * and id. Returns the new row id, or -1.
     */
    private long insert(RkCourseInfoEntity course) {
        ContentValues values = toContentValues(course);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        return !(db instanceof SQLiteDatabase) ? db.insert("tb_cc_course", null, values)
                : NBSSQLiteInstrumentation.insert(db, "tb_cc_course", null, values);
    }

    /**
     * Maps fields to columns for writes; these column names must stay in line with the ones
     * CourseInfoRowMapper reads.
     */
    private ContentValues toContentValues(RkCourseInfoEntity course) {
        ContentValues values = new ContentValues();
        values.put("id", course.getId());
        values.put("classify", course.getClassify());
        values.put("course_name", course.getCourseName());
        values.put("cover_img", course.getCoverImg());
        values.put("chapter_count", course.getChapterCount());
        values.put("expiry_time", course.getExpiryTime());
        values.put("time_stamp", course.getTimeStamp());
        values.put("share", course.getShare());
        values.put("puid", course.getPuid());
        return values;
    }

    public static final RowMapper<RkCourseInfoEntity> mapper = new CourseInfoRowMapper();

    /**
     * Rewrites all columns of the row that matches puid and id, and returns the count of rows
     * changed.
     */
    private long update(RkCourseInfoEntity course) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = toContentValues(course);
        String tableName = "tb_cc_course";
        String whereClause = "puid=? and id=?";
        String[] whereArgs = new String[]{course.getPuid(), course.getId() + ""};
        return !(db instanceof SQLiteDatabase) ? db.update(tableName, values, whereClause, whereArgs)
                : NBSSQLiteInstrumentation.update(db, tableName, values, whereClause, whereArgs);
    }

    /**
     * True when at least one row has this puid and id; a query error is logged and leaves the
     * result false.
     */
    public boolean exist(String puid, String id) {
        boolean exist = false;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String table = "tb_cc_course";
        String selection = "puid=? and id=?";
        String[] selectionArgs = new String[]{puid, id};
        Cursor cursor = !(db instanceof SQLiteDatabase) ? db.query(table, null, selection, selectionArgs, null, null, null)
                : NBSSQLiteInstrumentation.query(db, table, null, selection, selectionArgs, null, null, null);
        if (cursor != null) {
            try {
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
     * Upsert by puid and id: an existing course is overwritten, otherwise a new row is inserted.
     */
    public long save(RkCourseInfoEntity course) {
        if (exist(course.getPuid(), course.getId() + "")) {
            return update(course);
        } else {
            return insert(course);
        }
    }

    /**
     * The selection is a raw SQL string with no bound arguments, and orderBy may be null. Rows are
     * mapped in cursor order; if an exception occurs, the rows read so far are returned.
     */
    public List<RkCourseInfoEntity> queryCourses(String selection, String orderBy) {
        List<RkCourseInfoEntity> results = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            String table = "tb_cc_course";
            cursor = !(db instanceof SQLiteDatabase) ? db.query(table, null, selection, null, null, null, orderBy)
                    : NBSSQLiteInstrumentation.query(db, table, null, selection, null, null, null, orderBy);
            while (cursor.moveToNext()) {
                results.add(mapper.mapRow(cursor));
            }
        } catch (Exception e) {
            Log.e(RkConstants.TAG, Log.getStackTraceString(e));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Closes the database handle as well as the cursor after every query.
            db.close();
        }
        return results;
    }

    /**
     * Removes only the course row; chapter rows are deleted through RkChapterDao. Returns the
     * number of rows deleted.
     */
    public long delete(String puid, String id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String tableName = "tb_cc_course";
        String whereClause = "puid=? and id=?";
        String[] whereArgs = new String[]{puid, id};
        return !(db instanceof SQLiteDatabase) ? db.delete(tableName, whereClause, whereArgs)
                : NBSSQLiteInstrumentation.delete(db, tableName, whereClause, whereArgs);
    }

    /**
     * Despite the name, rows are filtered only by the selection passed in, unchanged, with no
     * ordering.
     */
    public List<RkCourseInfoEntity> queryCoursesByPuid(String selection) {
        return queryCourses(selection, null);
    }
}
