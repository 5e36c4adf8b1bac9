/*
 * SQLite helper for the db_group database, version 1, which holds tb_topic_reply_order. Its schema
 * comes from the SQL returned by MeetingEventListener.getCreateSql. Any upgrade drops the order
 * table and rebuilds it, so stored rows do not survive a version change.
 */
package group.topic.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class TopicReplyDatabaseHelper extends SQLiteOpenHelper {

    public static final String TAG_A = "a";

    /**
     * Kept from the constructor; the helper itself does not read it.
     */
    public Context context;

    public static final String DATABASE_NAME = "db_group";

    public static final int DATABASE_VERSION = 1;



    public TopicReplyDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String allSql = MeetingEventListener.getCreateSql();
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(allSql);
        } else {
            NBSSQLiteInstrumentation.execSQL(db, allSql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops the table before calling onCreate so the create statement doesn't meet an existing
        // table.
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL("DROP TABLE IF EXISTS tb_topic_reply_order");
        } else {
            NBSSQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS tb_topic_reply_order");
        }
        onCreate(db);
    }

}
