/*
 * Gives the app one shared Room database for bookmarks, notes and fonts. It is built on the first
 * request, with the migration from version 1 to 2 registered.
 */
package com.elnoren.reader.epub.db;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import epub.room.mark.BookFontMigration;
import epub.room.mark.NoteDao;

/**
 * The epub reader's database: bookmarks (bookMark), lines and notes (note) and the downloadable
 * fonts (bookFont, added in version 2).
 */
public abstract class EpubDatabase extends RoomDatabase {
    public static final String DB_NAME = "epub_reader.db";
    public static final int VERSION = 2;
    /**
     * Set once by getInstance. The second null check inside the synchronized block stops two
     * threads that both saw null from building two databases.
     */
    public static EpubDatabase instance;

    public abstract NoteDao noteDao();

    public static EpubDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (EpubDatabase.class) {
                if (instance == null) {
                    // The application context is used, so the database holds no reference to the
                    // calling activity.
                    instance = Room.databaseBuilder(context.getApplicationContext(), EpubDatabase.class, DB_NAME)
                            .addMigrations(new BookFontMigration(1, 2))
                            .build();
                }
            }
        }
        return instance;
    }
}
