/*
 * Stores and reads the image rows of reminders in the att_image table of the shared reminder
 * database that ReminderDao.openDatabase opens. insert writes one row per image, and
 * queryByRemindId returns all rows of one reminder as AttImage beans.
 */
package app.reminder.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.reminder.util.ReminderDao;

import com.elnoren.reminder.bean.AttImage;

import java.util.ArrayList;
import java.util.List;

/**
 * The images attached to the reminders.
 */
public class AttImageDao {
    public final Context context;

    public AttImageDao(Context context) {
        // Only the application context is kept; openDatabase builds its helper from the
        // application context as well.
        this.context = context.getApplicationContext();
    }

    public long insert(AttImage image) {
        ContentValues values = new ContentValues();
        values.put("remindId", image.getRemindId());
        values.put("localUrl", image.getLocalUrl());
        values.put("url", image.getUrl());
        return ReminderDao.openDatabase(context).insert(ReminderDao.TABLE_IMAGE, null, values);
    }

    public List<AttImage> queryByRemindId(int remindId) {
        List<AttImage> images = new ArrayList<>();
        Cursor cursor = ReminderDao.openDatabase(context).query(ReminderDao.TABLE_IMAGE,
                new String[]{"id", "remindId", "localUrl", "url"}, "remindId = ?",
                new String[]{String.valueOf(remindId)}, null, null, "id");
        try {
            // Columns are read by position, in the order of the projection above. Sorting by id
            // returns the images in the order they were inserted, and an unknown remindId gives an
            // empty list.
            while (cursor.moveToNext()) {
                AttImage image = new AttImage();
                image.setId(cursor.getInt(0));
                image.setRemindId(cursor.getInt(1));
                image.setLocalUrl(cursor.getString(2));
                image.setUrl(cursor.getString(3));
                images.add(image);
            }
        } finally {
            cursor.close();
        }
        return images;
    }
}
