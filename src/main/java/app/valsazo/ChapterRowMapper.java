/*
 * Turns one row of a downloaded-chapter cursor into a chapter entity. It reads each database
 * column by name through the CursorRowMapper helpers and copies the value into the matching
 * setter. The mapper keeps no state of its own, so one instance can map every row of a query.
 */
package app.valsazo;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import app.cover.data.db.CursorRowMapper;

import com.elnoren.mobile.valsazo.RkChapterEntity;

public final class ChapterRowMapper extends CursorRowMapper<RkChapterEntity> {
    @Override
    public RkChapterEntity mapRow(Cursor cursor) throws SQLiteException {
        RkChapterEntity entity = new RkChapterEntity();
        entity.setId(getInt(cursor, "id"));
        entity.setCourseId(getInt(cursor, "course_id"));
        entity.setLiveId(getString(cursor, "live_id"));
        entity.setRecordId(getString(cursor, "record_id"));
        entity.setRoomId(getString(cursor, "room_id"));
        entity.setTeacher(getString(cursor, "teacher"));
        entity.setClassify(getString(cursor, "classify"));
        entity.setTimeStamp(getString(cursor, "time_stamp"));
        entity.setChapterName(getString(cursor, "chapter_name"));
        entity.setDownloadStatus(getInt(cursor, "download_status"));
        entity.setChapterIndex(getInt(cursor, "chapter_index"));
        // current_size goes through getInt while total_size goes through getLong, so the two sizes
        // come back as different Java types.
        entity.setCurrentSize(getInt(cursor, "current_size"));
        entity.setTotalSize(getLong(cursor, "total_size"));
        entity.setFilePath(getString(cursor, "file_path"));
        entity.setCourseName(getString(cursor, "course_name"));
        entity.setShare(getString(cursor, "share"));
        entity.setExpiryTime(getString(cursor, "expiry_time"));
        // The column is_start_download feeds setStartDownload, so the column name and the setter
        // name differ here.
        entity.setStartDownload(getInt(cursor, "is_start_download"));
        entity.setDownloadUrl(getString(cursor, "download_url"));
        entity.setPuid(getString(cursor, "puid"));
        entity.setSubRoomId(getString(cursor, "sub_room_id"));
        entity.setUnzipStatus(getInt(cursor, "unzip_status"));
        return entity;
    }
}
