package app.api.urls.dao;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import app.cover.data.db.RowMapper;

/**
 * Chat dao that also reads whole lists of rows.
 */
public class SqlListDao extends SqlDao {

    public SqlListDao(Context context) {
        super(context);
    }

    /** All rows of the cursor, mapped in order; the cursor is closed. */
    public <T> List<T> query(Cursor cursor, RowMapper<T> mapper) {
        List<T> list = new ArrayList<>();
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                list.add(mapper.mapRow(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
