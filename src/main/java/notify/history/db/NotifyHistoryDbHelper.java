/*
 * Owns the notify history SQLite database: it creates the table on a fresh install and brings
 * older database files up to the current schema. The one-argument constructor takes the name and
 * version from NotifyHistoryTable. SQLiteOpenHelper calls onCreate or onUpgrade the first time the
 * database is opened, and every statement here runs through NBSSQLiteInstrumentation.execSQL.
 */
package notify.history.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

/**
 * 
 * 通知历史记录数据库对象
 */
@NBSInstrumented
public class NotifyHistoryDbHelper extends SQLiteOpenHelper{

	public static final String tag = "a";
	/**
	 * 通知历史记录数据库对象
	 * @param context
	 */
	public NotifyHistoryDbHelper(Context context) {
		// Uses NotifyHistoryTable.databaseVersion, which is 3; raising it makes SQLiteOpenHelper
		// call onUpgrade with the version stored in the file.
		super(context, NotifyHistoryTable.databaseName, null, NotifyHistoryTable.databaseVersion);
	}
	
	private void createTable(SQLiteDatabase db) {
		// _ID is the AUTOINCREMENT primary key, and the seven other columns are the ones
		// NotifyHistoryDao writes and reads.
		String createTable = "CREATE TABLE " + NotifyHistoryTable.NotifyHistoryColumns.tableName + " ("
				+ NotifyHistoryTable.NotifyHistoryColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ NotifyHistoryTable.NotifyHistoryColumns.userIdColumn + " TEXT, "
				+ NotifyHistoryTable.NotifyHistoryColumns.targetTypeColumn + " INTEGER, "
				+ NotifyHistoryTable.NotifyHistoryColumns.idColumn + " TEXT, "
				+ NotifyHistoryTable.NotifyHistoryColumns.jsonColumn + " TEXT, "
				+ NotifyHistoryTable.NotifyHistoryColumns.updateTimeColumn + " INTEGER, "
				+ NotifyHistoryTable.NotifyHistoryColumns.useTypeColumn + " INTEGER, "
				+ NotifyHistoryTable.NotifyHistoryColumns.notifyTypeColumn + " INTEGER "
				+ ");";
		
		if (!(db instanceof SQLiteDatabase)) {
			db.execSQL(createTable);
		} else {
			NBSSQLiteInstrumentation.execSQL(db, createTable);
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when no database file exists yet, so fresh installs get use_type and
		// notify_type directly and never pass through onUpgrade.
		createTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Version 1 files lack both use_type and notify_type; the two ALTER TABLE statements bring
		// them to the version 3 shape, with NULL in the new columns for existing rows.
		if (oldVersion == 1){
			String addUseType = "ALTER TABLE " + NotifyHistoryTable.NotifyHistoryColumns.tableName + String.format(" ADD %s", NotifyHistoryTable.NotifyHistoryColumns.useTypeColumn) + " INTEGER";
			String addNotifyType = "ALTER TABLE " + NotifyHistoryTable.NotifyHistoryColumns.tableName + String.format(" ADD %s", NotifyHistoryTable.NotifyHistoryColumns.notifyTypeColumn) + " INTEGER";
			boolean instrumented = db instanceof SQLiteDatabase;
			if (!instrumented) {
				db.execSQL(addUseType);
			} else {
				NBSSQLiteInstrumentation.execSQL(db, addUseType);
			}
			if (!instrumented) {
				db.execSQL(addNotifyType);
			} else {
				NBSSQLiteInstrumentation.execSQL(db, addNotifyType);
			}
		} else if (oldVersion == 2) {
			// Version 2 files already have use_type and need only notify_type; any other
			// oldVersion passes through with no change.
			String addNotifyType = "ALTER TABLE " + NotifyHistoryTable.NotifyHistoryColumns.tableName + String.format(" ADD %s", NotifyHistoryTable.NotifyHistoryColumns.notifyTypeColumn) + " INTEGER";
			if (!(db instanceof SQLiteDatabase)) {
				db.execSQL(addNotifyType);
			} else {
				NBSSQLiteInstrumentation.execSQL(db, addNotifyType);
			}
		}
	}

	public NotifyHistoryDbHelper(Context context, String name, int version) {
		// Given a version other than NotifyHistoryTable's, onUpgrade still recognizes only old
		// versions 1 and 2.
		super(context, name, null, version);
	}

	public NotifyHistoryDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
}
