/*
 * Gives the cache DAOs one CacheHelper and three cursor readers that differ in who closes the
 * cursor: query and exist close it, while get leaves it open for the caller.
 */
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
        // The helper comes from CacheHelper.getInstance rather than being built anew for each DAO.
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
        // The finally closes the cursor even when mapRow throws; in that case the list is never
        // returned.
        try {
            while (cursor.moveToNext()) {
                list.add(mapper.mapRow(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * The first row mapped, or null when there is none; the caller closes the cursor.
     */
    protected <T> T get(Cursor cursor, RowMapper<T> mapper) {
        // moveToFirst also places the cursor on the row mapRow reads; an empty cursor gives null.
        if (cursor == null || !cursor.moveToFirst()) {
            return null;
        }
        return mapper.mapRow(cursor);
    }

    /**
     * Whether the cursor holds a row; closes it.
     */
    protected boolean exist(Cursor cursor) {
        if (cursor == null) {
            return false;
        }
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }
}
