/*
 * Stores each item twice in one row: the flower type and petals as columns, used for filtering and
 * ordering, and the whole item as JSON, the only thing read back. getInstance keeps one helper per
 * process. insert always adds a row, so replacing a type's values means calling deleteByType
 * first. hasTypes tells whether every needed type is already stored.
 */
package app.base.mobile.resource.flower.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elnoren.mobile.resource.flower.PetalStandardValueItem;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The petal standard values downloaded from the flower config, kept per flower type (1 the
 * user's flower, 2 the sub flower) so the flower ratios can be worked out offline.
 */
public class PetalDatabase extends SQLiteOpenHelper {

    public static final String DB_NAME = "petal_standard_value.db";
    public static final int DB_VERSION = 1;
    public static final String TABLE = "petal_standard_value";
    public static final String COLUMN_FLOWER_TYPE = "flower_type";
    public static final String COLUMN_PETALS = "petals";
    public static final String COLUMN_JSON = "json";

    private static PetalDatabase instance;

    /**
     * Gson writes the JSON column on insert and rebuilds items from it in getItems.
     */
    private final Gson gson = new Gson();

    public PetalDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized PetalDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so the singleton holds no activity.
            instance = new PetalDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_FLOWER_TYPE + " INTEGER, " + COLUMN_PETALS + " INTEGER, " + COLUMN_JSON + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops every stored row, so the values must be stored again afterwards.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public long insert(PetalStandardValueItem item) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_FLOWER_TYPE, item.getFlowerType());
        values.put(COLUMN_PETALS, item.getPetals());
        values.put(COLUMN_JSON, gson.toJson(item));
        // Returns the new row id, or -1 if the insert failed.
        return getWritableDatabase().insert(TABLE, null, values);
    }

    public int deleteByType(String flowerType) {
        // The type is passed as text; SQLite converts it for the comparison against the INTEGER
        // column, so "1" matches rows of type 1. Returns the number of rows deleted.
        return getWritableDatabase().delete(TABLE, COLUMN_FLOWER_TYPE + " = ?", new String[]{flowerType});
    }

    /**
     * The items of one flower type, ordered by petal.
     */
    public List<PetalStandardValueItem> getItems(int flowerType) {
        List<PetalStandardValueItem> items = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{COLUMN_JSON},
                COLUMN_FLOWER_TYPE + " = ?", new String[]{String.valueOf(flowerType)}, null, null, COLUMN_PETALS + ", _id");
        try {
            while (cursor.moveToNext()) {
                PetalStandardValueItem item = gson.fromJson(cursor.getString(0), PetalStandardValueItem.class);
                // Rows whose JSON parses to null are skipped, so the list can be shorter than the
                // row count.
                if (item != null) {
                    items.add(item);
                }
            }
        } finally {
            // The cursor is closed in finally, so a parse exception does not leak it.
            cursor.close();
        }
        return items;
    }

    /**
     * True when every given flower type has at least one stored item.
     */
    public boolean hasTypes(int... flowerTypes) {
        for (int flowerType : flowerTypes) {
            // One count query runs per type, and the method stops at the first type with no rows.
            // Example: hasTypes(1, 2) with only type 1 stored returns false; with no arguments it
            // returns true.
            Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE + " WHERE "
                    + COLUMN_FLOWER_TYPE + " = ?", new String[]{String.valueOf(flowerType)});
            try {
                if (!cursor.moveToFirst() || cursor.getInt(0) == 0) {
                    return false;
                }
            } finally {
                cursor.close();
            }
        }
        return true;
    }
}
