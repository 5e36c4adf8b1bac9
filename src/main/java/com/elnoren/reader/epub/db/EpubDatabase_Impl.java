/*
 * Supplies the concrete database behind EpubDatabase. It wires the open helper that creates and
 * checks the schema, lists the three tables for change tracking and clearing, and creates the
 * NoteDao lazily as a MarkDatabase. The static helpers give outside access to the base class's
 * protected callback list and database field, and start the invalidation tracker. The table names
 * bookMark, note and bookFont must be the same in clearAllTables and createInvalidationTracker.
 */
package com.elnoren.reader.epub.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

import epub.room.mark.EpubOpenHelper;
import epub.room.mark.MarkDatabase;
import epub.room.mark.NoteDao;

/**
 * Room's implementation of EpubDatabase: EpubOpenHelper creates and checks the tables, whose
 * identity hash is given here.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class EpubDatabase_Impl extends EpubDatabase {
    public volatile NoteDao _noteDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // RoomOpenHelper checks the identity hash given here against the one stored in the
        // database file, and uses EpubOpenHelper with VERSION to create or migrate the schema. The
        // hash must change whenever the schema changes.
        final SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(configuration,
                new EpubOpenHelper(this, VERSION), "8f699db876b7636133051d7a89895145");
        final SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @Override
    public void clearAllTables() {
        // Room refuses this call on the main thread. All three deletes run in one transaction; if
        // any of them throws, setTransactionSuccessful is never reached and endTransaction rolls
        // all of them back.
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `bookMark`");
            db.execSQL("DELETE FROM `note`");
            db.execSQL("DELETE FROM `bookFont`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Observers of these tables are notified after writes. A table left out here would never
        // trigger a refresh.
        return new InvalidationTracker(this, "bookMark", "note", "bookFont");
    }

    @Override
    public NoteDao noteDao() {
        if (_noteDao == null) {
            // Locking on the database keeps two threads from each creating a MarkDatabase.
            // _noteDao is volatile, so other threads see the object once it is set.
            synchronized (this) {
                if (_noteDao == null) {
                    _noteDao = new MarkDatabase(this);
                }
            }
        }
        return _noteDao;
    }

    // Gives static access to the protected mCallbacks list. All six of these getters return the
    // same list.
    public static java.util.List getCreateCallbacks(EpubDatabase_Impl database) {
        return database.mCallbacks;
    }

    public static java.util.List getCreateCallbackList(EpubDatabase_Impl database) {
        return database.mCallbacks;
    }

    public static java.util.List getCreateCallbackEntries(EpubDatabase_Impl database) {
        return database.mCallbacks;
    }

    public static java.util.List getOpenCallbacks(EpubDatabase_Impl database) {
        return database.mCallbacks;
    }

    public static java.util.List getOpenCallbackList(EpubDatabase_Impl database) {
        return database.mCallbacks;
    }

    public static java.util.List getOpenCallbackEntries(EpubDatabase_Impl database) {
        return database.mCallbacks;
    }

    // Writes the opened SQLite database into the protected mDatabase field of the base class.
    public static void setDatabase(EpubDatabase_Impl database, SupportSQLiteDatabase db) {
        database.mDatabase = db;
    }

    // Starts the base class's invalidation tracker on the given open database, so changes to the
    // tracked tables can be observed.
    public static void initInvalidationTracker(EpubDatabase_Impl database, SupportSQLiteDatabase db) {
        database.internalInitInvalidationTracker(db);
    }
}
