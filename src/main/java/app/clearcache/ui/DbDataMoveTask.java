/*
 * Copies table rows from the main database into separate note, contacts and chat databases,
 * showing progress on DbDataMoveActivity's status view. doInBackground opens the main database for
 * reading, then opens each target database in turn, moves its tables with moveTable and closes it
 * before opening the next. moveTable clears the target table and reinserts every source row inside
 * one transaction on the target. When all targets are done, onPostExecute saves the
 * SP_DB_DATA_MOVE_SUCCESS preference, starts MainTabActivity and finishes the move activity.
 */
package app.clearcache.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import app.attachment.media.PreferenceUtils;
import app.storage.BaseTable;
import app.storage.CacheHelper;
import app.chat.db.GroupMemberTable;
import app.contacts.db.ContactPersonTable;
import app.contacts.db.DepartmentTable;
import app.note.db.NoteImageTable;

import com.elnoren.mobile.main.ui.DbDataMoveActivity;
import com.elnoren.mobile.main.ui.MainTabActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

/**
 * 解决多数据库移动主数据库的表数据
 */
@NBSInstrumented
public class DbDataMoveTask extends AsyncTask<Void, String, String> {

    public final DbDataMoveActivity activity;

    public DbDataMoveTask(DbDataMoveActivity activity) {
        this.activity = activity;
    }

    @Override
    public String doInBackground(Void... params) {
        // The main database stays open across all three targets and is closed only after the last
        // one.
        SQLiteDatabase db = DbDataMoveActivity.getMainDbHelper(activity).getReadableDb();
        SQLiteDatabase moveDB = DbDataMoveActivity.getNoteDbHelper(activity).getWritableDb();
        moveTable(db, moveDB, new NoteImageTable(), "正在优化笔记图片数据...");
        moveDB.close();

        moveDB = DbDataMoveActivity.getContactsDbHelper(activity).getWritableDb();
        moveTable(db, moveDB, new DepartmentTable(), "正在优化通讯录部门数据...");
        moveTable(db, moveDB, new ContactPersonTable(), "正在优化通讯录人员数据...");
        moveDB.close();
        
        moveDB = DbDataMoveActivity.getChatDbHelper(activity).getWritableDb();
        moveTable(db, moveDB, new GroupMemberTable(), "正在聊天群人员数据...");
        moveDB.close();

        db.close();
        return null;
    }

    private void moveTable(SQLiteDatabase from, SQLiteDatabase to, BaseTable t, String title) {
        String tableName = t.getTableName();
        String[] columns = CacheHelper.getColumnNames(from, tableName);
        Cursor cursor;
        // For a non-null database this check is false, so the query goes through the
        // instrumentation wrapper.
        if (!(from instanceof SQLiteDatabase)) {
            cursor = from.query(tableName, null, null, null, null, null, null);
        } else {
            cursor = NBSSQLiteInstrumentation.query(from, tableName, null, null, null, null, null, null);
        }

        int count = cursor.getCount();
        // The delete and all inserts share this transaction, so the target table is replaced in a
        // single commit.
        to.beginTransaction();

        // Records which delete path ran, so the inserts below use the matching one.
        boolean flag = false;
        if (!(to instanceof SQLiteDatabase)) {
            to.delete(tableName, null, null);
        } else {
            NBSSQLiteInstrumentation.delete(to, tableName, null, null);
            flag = true;
        }
        
        int progress = 0;
        while (cursor.moveToNext()) {
            ContentValues values = new ContentValues();
            for (String column : columns) {
                // Every column is read with getString and put as a string, whatever its type in
                // the source table.
                values.put(column, cursor.getString(cursor.getColumnIndex(column)));
            }
            if (!flag) {
                to.insert(tableName, null, values);
            } else {
                NBSSQLiteInstrumentation.insert(to, tableName, null, values);    
            }            
            progress++;
            // Reports every tenth row: with 25 rows the status shows 10/25 and then 20/25, and the
            // last five rows are not reported.
            if (progress % 10 == 0) {
                publishProgress(title + " " + progress + "/" + count);                
            }
        }
        cursor.close();
        to.setTransactionSuccessful();
        to.endTransaction();
    }

    @Override
    public void onProgressUpdate(String... values) {
        DbDataMoveActivity.getStatusView(activity).setText(values[0]);
    }

    @Override
    public void onPostExecute(String s) {
        DbDataMoveActivity.getStatusView(activity).setText("所有数据优化完成!");
        // Saved only after every table has been moved and doInBackground has returned.
        PreferenceUtils.save(activity, "SP_DB_DATA_MOVE_SUCCESS", Boolean.valueOf(true));
        Intent intent = new Intent(activity, MainTabActivity.class);
        activity.startActivity(intent);

        activity.finish();
    }
}
