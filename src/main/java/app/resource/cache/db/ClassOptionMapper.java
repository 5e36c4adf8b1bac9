/*
 * Maps one cursor row into a new IClassOption, reading the userId, insert_time, uniqueId and
 * log_data columns, which are the names PptLogTable defines; the caller must already have moved
 * the cursor onto a row.
 */
package app.resource.cache.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import app.storage.CursorRowMapper;

import com.elnoren.mobile.misavio.model.IClassOption;

public final class ClassOptionMapper extends CursorRowMapper<IClassOption> {


    @Override
    public IClassOption mapRow(Cursor cursor) throws SQLiteException {

         IClassOption option=new  IClassOption();
        option.setUserId(getString(cursor, "userId"));
        // insert_time is read as a long, which matches the integer type that PptLogTable gives the
        // column.
        option.setInsertTime(getLong(cursor, "insert_time"));
        option.setUniqueId(getString(cursor,"uniqueId"));
        option.setLogData(getString(cursor, "log_data"));

        return option;
    }
}
