/*
 * Builds one course info entity from the cursor's current row, reading each field by column name.
 * The column names are the ones RkCourseDao writes, so a saved course reads back with the same
 * fields.
 */
package app.valsazo;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import app.cover.data.db.CursorRowMapper;

import com.elnoren.mobile.valsazo.RkCourseInfoEntity;

public final class CourseInfoRowMapper extends CursorRowMapper<RkCourseInfoEntity> {

    @Override
    public RkCourseInfoEntity mapRow(Cursor cursor) throws SQLiteException {
        RkCourseInfoEntity entity = new RkCourseInfoEntity();
        // Reads only the row the cursor is positioned on; the caller is responsible for moving the
        // cursor.
        entity.setId(getInt(cursor, "id"));
        entity.setClassify(getString(cursor, "classify"));
        entity.setCourseName(getString(cursor, "course_name"));
        entity.setCoverImg(getString(cursor, "cover_img"));
        entity.setChapterCount(getInt(cursor, "chapter_count"));
        entity.setExpiryTime(getString(cursor, "expiry_time"));
        entity.setTimeStamp(getString(cursor, "time_stamp"));
        entity.setShare(getString(cursor, "share"));
        entity.setPuid(getString(cursor, "puid"));
        return entity;
    }
}
