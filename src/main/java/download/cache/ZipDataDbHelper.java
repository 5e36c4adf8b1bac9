/*
 * Opens the reszipdata.db database at schema version 1, whose only table, zipdata, holds
 * autoincrement ids and file paths; getInstance hands out one helper shared by its callers.
 */
package download.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class ZipDataDbHelper extends SQLiteOpenHelper {
    public static ZipDataDbHelper instance;
    public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS zipdata (id integer primary key autoincrement, filepath varchar(100))";

    public ZipDataDbHelper(Context context) {
        super(context, "reszipdata.db", null, 1);
    }

    /**
     * The lock is taken on every call, so concurrent first calls create only one helper; the
     * context passed on that first call is the one kept.
     */
    public static ZipDataDbHelper getInstance(Context context) {
        synchronized (ZipDataDbHelper.class) {
            if (null == instance) {
                instance = new ZipDataDbHelper(context);
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(CREATE_TABLE_SQL);
        } else {
            NBSSQLiteInstrumentation.execSQL(db, CREATE_TABLE_SQL);
        }
    }

    /**
     * With the version fixed at 1, the framework has no reason to call this yet.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
