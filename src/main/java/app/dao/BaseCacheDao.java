package app.dao;

import android.content.Context;
import android.database.Cursor;

import app.storage.CacheHelper;
import app.storage.RowMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the cache DAOs: the shared cache database and the reading of a cursor into a list.
 */
public class BaseCacheDao {

    protected final CacheHelper dbHelper;

    public BaseCacheDao(Context context) {
        dbHelper = CacheHelper.getInstance(context);
    }

    /**
     * Maps every row and closes the cursor; a null cursor gives an empty list.
     */
    protected <T> List<T> query(Cursor cursor, RowMapper<T> mapper) {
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
