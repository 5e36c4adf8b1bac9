/*
 * Seeds one contact person in the main cache database, runs DbDataMoveActivity and checks that it
 * ends by starting MainTabActivity and showing its finished status text. It also checks that the
 * row now exists in the separate contacts.db database. The test polls the looper with real sleeps
 * until the next activity is started.
 */
package com.elnoren.mobile.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import app.contacts.db.ContactPersonTable;
import app.storage.CacheHelper;

import com.elnoren.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbDataMoveActivityTest {

    @Test
    public void movesContactPersonsIntoContactsDbAndOpensMainTab() throws Exception {
        SQLiteDatabase main = CacheHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDb();
        // Creates the contact person table in the main database before the insert, so there is a
        // row for the activity to move.
        CacheHelper.createTable(main, new ContactPersonTable(), ContactPersonTable.TABLE_NAME);
        ContentValues values = new ContentValues();
        values.put("uid", "42");
        values.put("name", "Zhang San");
        main.insert(ContactPersonTable.TABLE_NAME, null, values);

        DbDataMoveActivity activity = Robolectric.buildActivity(DbDataMoveActivity.class).setup().get();
        Intent next = null;
        // Up to 750 rounds of 20 ms, about fifteen seconds.
        for (int i = 0; i < 750 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("所有数据优化完成!", ((TextView) activity.findViewById(R.id.tv_status)).getText().toString());

        SQLiteDatabase contacts = RuntimeEnvironment.getApplication()
                .openOrCreateDatabase("contacts.db", 0, null);
        Cursor cursor = contacts.query(ContactPersonTable.TABLE_NAME, new String[]{"name"}, "uid=?",
                new String[]{"42"}, null, null, null);
        try {
            // Exactly one row for uid 42 must be present, with its name unchanged.
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("Zhang San", cursor.getString(0));
        } finally {
            cursor.close();
            contacts.close();
        }
    }
}
