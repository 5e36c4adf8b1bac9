/*
 * Owns the local SQLite schema for schedules, repeats and labels, stored in the Schedule_DB file
 * at version 5. The platform calls onCreate for a fresh database and onUpgrade when the stored
 * version is lower. onCreate builds the first tables and then makes the same column additions as
 * the upgrade steps, so a new install and an upgraded one end with the same ScheduleTable and
 * LabelTable columns. Every statement is run through the instrumentation wrapper's execSQL.
 */
package app.oa.schedule;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class ScheduleDatabaseHelper extends SQLiteOpenHelper{
    /**
     * Process-wide instance, filled lazily by getInstance.
     */
    public static ScheduleDatabaseHelper instance = null;

    public ScheduleDatabaseHelper(Context context) {
        // Raising this version number is what makes the platform run onUpgrade on existing
        // databases. Any new schema step must go into onUpgrade under a matching oldVersion check,
        // and also into onCreate.
        super(context, "Schedule_DB", null, 5);
    }

    /**
     * 获取数据库帮助类的单例
     * @param context 上下文
     * @return 返回这个数据库帮助类的实例
     */
    public static ScheduleDatabaseHelper getInstance(Context context){
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // second check inside the lock stops two threads from both creating one.
        if(instance == null){
            synchronized (ScheduleDatabaseHelper.class){
                if(instance == null){
                    // The application context is held, so the singleton does not keep the caller's
                    // activity alive.
                    instance = new ScheduleDatabaseHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // remindtime is already part of this create statement, which is why onCreate has no
        // counterpart to the oldVersion < 2 step.
        String Creat_ScheduleTable= "create table ScheduleTable (" +
                "id  INTEGER PRIMARY KEY AUTOINCREMENT," +
                "remindState  INTEGER DEFAULT 0," +
                "creattime  INTEGER," +
                "happentime  INTEGER," +
                "remindtime  INTEGER," +//提醒时间
                "title  TEXT," +
                "content  TEXT," +
                "lable  TEXT," +
                "priority  INTEGER," +
                "donestate  INTEGER DEFAULT 0," +
                "readstate  INTEGER," +//阅读状态
                "repeattype  INTEGER," +
                "remindtype  INTEGER," +
                "orderposition  INTEGER," +
                "account TEXT)";
        // The parameter is declared as SQLiteDatabase, so this instanceof test is true for any
        // non-null database. As a result, every statement in this class runs through
        // NBSSQLiteInstrumentation.execSQL, and the direct call is not taken.
        if (!(database instanceof SQLiteDatabase)) {
            database.execSQL(Creat_ScheduleTable);
        } else {
            NBSSQLiteInstrumentation.execSQL(database, Creat_ScheduleTable);
        }

        // RepeatTable is created only here; no upgrade step touches it.
        String Creat_RepeatTable= "create table RepeatTable (" +
                "id  INTEGER PRIMARY KEY AUTOINCREMENT," +
                "type  INTEGER," +
                "time INTEGER)";
        if (!(database instanceof SQLiteDatabase)) {
            database.execSQL(Creat_RepeatTable);
        } else {
            NBSSQLiteInstrumentation.execSQL(database, Creat_RepeatTable);
        }


        // LabelTable has to exist before the LabelTable alters further down run.
        String Creat_LabelTable= "create table LabelTable (" +
                "id  INTEGER PRIMARY KEY AUTOINCREMENT," +
                "labelname  TEXT," +
                "creattime INTEGER,account TEXT)";
        if (!(database instanceof SQLiteDatabase)) {
            database.execSQL(Creat_LabelTable);
        } else {
            NBSSQLiteInstrumentation.execSQL(database, Creat_LabelTable);
        }

        // From here on, the statements repeat the upgrade steps for versions 3, 4 and 5 in the
        // same order, each adding one column.
        String Alter_ScheduleTable= "alter table ScheduleTable add lableId INTEGER DEFAULT 0";
        if (!(database instanceof SQLiteDatabase)) {
            database.execSQL(Alter_ScheduleTable);
        } else {
            NBSSQLiteInstrumentation.execSQL(database, Alter_ScheduleTable);
        }
        String Alter_ScheduleTable2= "alter table ScheduleTable add typefrom INTEGER DEFAULT 0";
        if (!(database instanceof SQLiteDatabase)) {
            database.execSQL(Alter_ScheduleTable2);
        } else {
            NBSSQLiteInstrumentation.execSQL(database, Alter_ScheduleTable2);
        }
        String Alter_ScheduleTableattContent= "alter table ScheduleTable add attContent TEXT";
        if (!(database instanceof SQLiteDatabase)) {
            database.execSQL(Alter_ScheduleTableattContent);
        } else {
            NBSSQLiteInstrumentation.execSQL(database, Alter_ScheduleTableattContent);
        }

        String Alter_ScheduleTable3= "alter table ScheduleTable add priorityname TEXT";
        if (!(database instanceof SQLiteDatabase)) {
            database.execSQL(Alter_ScheduleTable3);
        } else {
            NBSSQLiteInstrumentation.execSQL(database, Alter_ScheduleTable3);
        }

        String Alter_ScheduleTable4= "alter table ScheduleTable add prioritynew INTEGER DEFAULT 0";
        if (!(database instanceof SQLiteDatabase)) {
            database.execSQL(Alter_ScheduleTable4);
        } else {
            NBSSQLiteInstrumentation.execSQL(database, Alter_ScheduleTable4);
        }

        // sid defaults to 0 in ScheduleTable here, and in LabelTable below, so rows that never
        // received one read 0.
        String Alter_ScheduleTable5= "alter table ScheduleTable add sid INTEGER DEFAULT 0";
        if (!(database instanceof SQLiteDatabase)) {
            database.execSQL(Alter_ScheduleTable5);
        } else {
            NBSSQLiteInstrumentation.execSQL(database, Alter_ScheduleTable5);
        }

        String Alter_LabelTable= "alter table LabelTable add sid INTEGER DEFAULT 0";
        if (!(database instanceof SQLiteDatabase)) {
            database.execSQL(Alter_LabelTable);
        } else {
            NBSSQLiteInstrumentation.execSQL(database, Alter_LabelTable);
        }


        String ADD_LabelTable= "alter table LabelTable add doType INTEGER DEFAULT 1";
        if (!(database instanceof SQLiteDatabase)) {
            database.execSQL(ADD_LabelTable);
        } else {
            NBSSQLiteInstrumentation.execSQL(database, ADD_LabelTable);
        }

        String ADD_ScheduleTable= "alter table ScheduleTable add doType INTEGER DEFAULT 1";
        if (!(database instanceof SQLiteDatabase)) {
            database.execSQL(ADD_ScheduleTable);
        } else {
            NBSSQLiteInstrumentation.execSQL(database, ADD_ScheduleTable);
        }
    }


    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // The checks are separate ifs, not else-ifs, so an old database runs every step above its
        // version in turn; for example, from version 2 the < 3, < 4 and < 5 blocks all run.
        if(oldVersion < 2){
            String Alter_ScheduleTable = "alter table ScheduleTable add remindtime INTEGER";
            if (!(database instanceof SQLiteDatabase)) {
                database.execSQL(Alter_ScheduleTable);
            } else {
                NBSSQLiteInstrumentation.execSQL(database, Alter_ScheduleTable);
            }
        }

        // LabelTable is created here, before the < 5 block alters it, so these blocks must keep
        // this order.
        if(oldVersion < 3){
            String Creat_LabelTable= "create table LabelTable (" +
                    "id  INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "labelname  TEXT," +
                    "creattime INTEGER,account TEXT)";
            if (!(database instanceof SQLiteDatabase)) {
                database.execSQL(Creat_LabelTable);
            } else {
                NBSSQLiteInstrumentation.execSQL(database, Creat_LabelTable);
            }
            // lableId defaults to 0 for rows that already exist.
            String Alter_ScheduleTable= "alter table ScheduleTable add lableId INTEGER DEFAULT 0";
            if (!(database instanceof SQLiteDatabase)) {
                database.execSQL(Alter_ScheduleTable);
            } else {
                NBSSQLiteInstrumentation.execSQL(database, Alter_ScheduleTable);
            }
            String Alter_ScheduleTable2= "alter table ScheduleTable add typefrom INTEGER DEFAULT 0";
            if (!(database instanceof SQLiteDatabase)) {
                database.execSQL(Alter_ScheduleTable2);
            } else {
                NBSSQLiteInstrumentation.execSQL(database, Alter_ScheduleTable2);
            }
            String Alter_ScheduleTable22= "alter table ScheduleTable add attContent TEXT";
            if (!(database instanceof SQLiteDatabase)) {
                database.execSQL(Alter_ScheduleTable22);
            } else {
                NBSSQLiteInstrumentation.execSQL(database, Alter_ScheduleTable22);
            }
        }

        // priorityname is a TEXT column with no default, so existing rows read it as null.
        if(oldVersion < 4){
            String Alter_ScheduleTable3= "alter table ScheduleTable add priorityname TEXT";
            if (!(database instanceof SQLiteDatabase)) {
                database.execSQL(Alter_ScheduleTable3);
            } else {
                NBSSQLiteInstrumentation.execSQL(database, Alter_ScheduleTable3);
            }
        }

        // Example: a database at version 4 skips the earlier blocks and gets only this block's
        // prioritynew, sid, LabelTable sid, LabelTable doType and ScheduleTable doType.
        if(oldVersion < 5){
            String Alter_ScheduleTable4= "alter table ScheduleTable add prioritynew INTEGER DEFAULT 0";
            if (!(database instanceof SQLiteDatabase)) {
                database.execSQL(Alter_ScheduleTable4);
            } else {
                NBSSQLiteInstrumentation.execSQL(database, Alter_ScheduleTable4);
            }

            String Alter_ScheduleTable5= "alter table ScheduleTable add sid INTEGER DEFAULT 0";
            if (!(database instanceof SQLiteDatabase)) {
                database.execSQL(Alter_ScheduleTable5);
            } else {
                NBSSQLiteInstrumentation.execSQL(database, Alter_ScheduleTable5);
            }

            // SQLite rejects adding a column that already exists, so each step must only run for
            // versions that lack that column. A step placed under the wrong oldVersion check would
            // make the upgrade throw.
            String Alter_LabelTable= "alter table LabelTable add sid INTEGER DEFAULT 0";
            if (!(database instanceof SQLiteDatabase)) {
                database.execSQL(Alter_LabelTable);
            } else {
                NBSSQLiteInstrumentation.execSQL(database, Alter_LabelTable);
            }

            String ADD_LabelTable= "alter table LabelTable add doType INTEGER DEFAULT 1";
            if (!(database instanceof SQLiteDatabase)) {
                database.execSQL(ADD_LabelTable);
            } else {
                NBSSQLiteInstrumentation.execSQL(database, ADD_LabelTable);
            }

            // doType defaults to 1, not 0, in both tables, so rows that existed before this step
            // read 1.
            String ADD_ScheduleTable= "alter table ScheduleTable add doType INTEGER DEFAULT 1";
            if (!(database instanceof SQLiteDatabase)) {
                database.execSQL(ADD_ScheduleTable);
            } else {
                NBSSQLiteInstrumentation.execSQL(database, ADD_ScheduleTable);
            }
        }
    }
}
