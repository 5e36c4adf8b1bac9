/*
 * Moves the note image, contact and chat group member tables out of the main cache database into
 * three separate databases, while a status text shows progress. onCreate first makes sure all four
 * tables exist in the main database. It then builds one TableDbHelper per target database, each
 * holding the tables it should receive, and only then starts DbDataMoveTask. The static getters
 * give other classes the main helper, the three target helpers and the status view. Each target
 * helper creates its tables from onOpen rather than onCreate.
 */
package com.elnoren.mobile.main.ui;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.chat.db.GroupMemberTable;
import app.clearcache.ui.DbDataMoveTask;
import app.contacts.db.ContactPersonTable;
import app.contacts.db.DepartmentTable;
import app.note.db.NoteImageTable;
import app.storage.BaseTable;
import app.storage.CacheHelper;

/**
 * 数据优化：把主数据库里的笔记图片、通讯录和聊天群人员表移到各自的数据库，进度显示在状态文字上，
 * 完成后由DbDataMoveTask打开MainTabActivity。
 */
@NBSInstrumented
public class DbDataMoveActivity extends Activity {

    private TextView statusView;
    private CacheHelper mainDbHelper;
    private TableDbHelper noteDbHelper;
    private TableDbHelper contactsDbHelper;
    private TableDbHelper chatDbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_db_data_move);
        statusView = (TextView) findViewById(R.id.tv_status);
        BaseTable note = new NoteImageTable();
        BaseTable department = new DepartmentTable();
        BaseTable person = new ContactPersonTable();
        BaseTable member = new GroupMemberTable();
        mainDbHelper = CacheHelper.getInstance(this);
        // a table the main database never held is moved as an empty one
        SQLiteDatabase db = mainDbHelper.getWritableDb();
        // The same table objects later go to the target helpers, so a table is created under the
        // same definition and name in the source and in its target.
        for (BaseTable t : new BaseTable[]{note, department, person, member}) {
            CacheHelper.createTable(db, t, t.getTableName());
        }
        // Each target file gets only its own tables: the note image table here, department and
        // person in the contacts database, group members in the chat database.
        noteDbHelper = new TableDbHelper(this, "db_note_image", note);
        contactsDbHelper = new TableDbHelper(this, "contacts.db", department, person);
        chatDbHelper = new TableDbHelper(this, "chat.db", member);
        // The task starts only after every helper field is assigned, so the getters never return a
        // null helper once it runs.
        new DbDataMoveTask(this).execute();
    }

    public static CacheHelper getMainDbHelper(DbDataMoveActivity activity) {
        return activity.mainDbHelper;
    }

    public static TableDbHelper getNoteDbHelper(DbDataMoveActivity activity) {
        return activity.noteDbHelper;
    }

    public static TableDbHelper getContactsDbHelper(DbDataMoveActivity activity) {
        return activity.contactsDbHelper;
    }

    public static TableDbHelper getChatDbHelper(DbDataMoveActivity activity) {
        return activity.chatDbHelper;
    }

    public static TextView getStatusView(DbDataMoveActivity activity) {
        return activity.statusView;
    }

    /**
     * A target database of the move; the tables it receives are created when it opens, if missing.
     */
    public static class TableDbHelper extends SQLiteOpenHelper {

        /**
         * The tables this database receives, in the order given to the constructor; with none
         * given, onOpen creates nothing.
         */
        private final BaseTable[] tables;

        public TableDbHelper(Context context, String name, BaseTable... tables) {
            // Version 1 with the default cursor factory; onUpgrade is never reached unless this
            // number is raised.
            super(context, name, null, 1);
            this.tables = tables;
        }

        public SQLiteDatabase getWritableDb() {
            return getWritableDatabase();
        }

        /**
         * Left empty because SQLiteOpenHelper calls onOpen after onCreate on a new file, and
         * onOpen creates the tables.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
            // Runs on every open, not only the first, so a table missing from an existing file is
            // also created before the move writes to it.
            for (BaseTable t : tables) {
                CacheHelper.createTable(db, t, t.getTableName());
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
