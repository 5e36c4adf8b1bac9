/*
 * Gives Room's open helper the schema of the epub database: it creates the bookMark, note and
 * bookFont tables plus Room's master table, drops the three entity tables, runs the registered
 * create and open callbacks, and checks after migrations that each table's live schema matches the
 * expected one. Room calls createAllTables and then onCreate for a new file, validateMigration
 * after the migrations have run, and onOpen once the connection is ready. The field holds the
 * EpubDatabase_Impl that onCreate and onOpen reach through its static accessors. Each method's own
 * database parameter is the SQLite connection itself.
 */
package epub.room.mark;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;
import android.database.sqlite.SQLiteDatabase;

import com.elnoren.reader.epub.db.EpubDatabase_Impl;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.HashMap;
import java.util.HashSet;

@NBSInstrumented
public class EpubOpenHelper extends RoomOpenHelper.Delegate {
    /**
     * The Room database object, not the connection: every method's parameter named database
     * shadows this field, so the callbacks must use this.database to reach it.
     */
    public final EpubDatabase_Impl database;

    /**
     * The version is handed to the Room delegate, which Room compares with the file's stored
     * version to decide between create and upgrade.
     */
    public EpubOpenHelper(EpubDatabase_Impl epubDatabase,int version) {
        super(version);
        this.database = epubDatabase;
    }

    /**
     * Each statement uses IF NOT EXISTS, so calling this on a file that already has some of the
     * tables only adds the missing ones. The NOT NULL flags written here must agree with the
     * notNull arguments in validateMigration, or a later validation fails.
     */
    @Override
    public void createAllTables(SupportSQLiteDatabase database) {
         // Every statement in this class is written twice. The SQLiteDatabase branch hands the SQL
         // to NBSSQLiteInstrumentation.execSQL, and the other branch runs it directly, so any
         // schema change has to be made in both strings.
         if(((Object) database) instanceof SQLiteDatabase){
             NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database,"CREATE TABLE IF NOT EXISTS `bookMark` (`uuid` TEXT NOT NULL, `bookId` TEXT, `userId` TEXT, `content` TEXT, `fileId` INTEGER NOT NULL, `contentId` INTEGER NOT NULL, `offset` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `version` INTEGER NOT NULL, `operation` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
         }else {
             database.execSQL("CREATE TABLE IF NOT EXISTS `bookMark` (`uuid` TEXT NOT NULL, `bookId` TEXT, `userId` TEXT, `content` TEXT, `fileId` INTEGER NOT NULL, `contentId` INTEGER NOT NULL, `offset` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `version` INTEGER NOT NULL, `operation` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
         }

         if(((Object) database) instanceof SQLiteDatabase){
             NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database,"CREATE TABLE IF NOT EXISTS `note` (`uuid` TEXT NOT NULL, `bookId` TEXT, `userId` TEXT, `content` TEXT, `fileId` INTEGER NOT NULL, `fileId2` INTEGER NOT NULL, `contentId` INTEGER NOT NULL, `contentId2` INTEGER NOT NULL, `offset` INTEGER NOT NULL, `offset2` INTEGER NOT NULL, `type` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `modifyTime` INTEGER NOT NULL, `mark` TEXT, `noteId` TEXT, `version` INTEGER NOT NULL, `operation` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
         }else {
             database.execSQL("CREATE TABLE IF NOT EXISTS `note` (`uuid` TEXT NOT NULL, `bookId` TEXT, `userId` TEXT, `content` TEXT, `fileId` INTEGER NOT NULL, `fileId2` INTEGER NOT NULL, `contentId` INTEGER NOT NULL, `contentId2` INTEGER NOT NULL, `offset` INTEGER NOT NULL, `offset2` INTEGER NOT NULL, `type` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `modifyTime` INTEGER NOT NULL, `mark` TEXT, `noteId` TEXT, `version` INTEGER NOT NULL, `operation` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
         }

         if(((Object) database) instanceof SQLiteDatabase){
             NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database,"CREATE TABLE IF NOT EXISTS `bookFont` (`id` INTEGER NOT NULL, `name` TEXT, `downloadLink` TEXT, `fileSize` INTEGER NOT NULL, `objectId` TEXT, `suffix` TEXT, `image_2x` TEXT, `image_3x` TEXT, `breakPoint` INTEGER NOT NULL, `fontPath` TEXT, `downLoadState` INTEGER NOT NULL, PRIMARY KEY(`id`))");
         }else {
             database.execSQL("CREATE TABLE IF NOT EXISTS `bookFont` (`id` INTEGER NOT NULL, `name` TEXT, `downloadLink` TEXT, `fileSize` INTEGER NOT NULL, `objectId` TEXT, `suffix` TEXT, `image_2x` TEXT, `image_3x` TEXT, `breakPoint` INTEGER NOT NULL, `fontPath` TEXT, `downLoadState` INTEGER NOT NULL, PRIMARY KEY(`id`))");
         }

         // The master table holds the schema identity row that Room reads back when the database
         // is opened. It is created after the entity tables, in the same call.
         if(((Object) database) instanceof SQLiteDatabase){
             NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database,"CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
         }else {
             database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
         }

         // INSERT OR REPLACE on the fixed row id 42 keeps exactly one identity row, so running
         // this again overwrites the row instead of adding a second one. The hash string must
         // change together with the schema it identifies.
         if(((Object) database) instanceof SQLiteDatabase){
             NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database,"INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"8f699db876b7636133051d7a89895145\")");
         }else {
             database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"8f699db876b7636133051d7a89895145\")");
         }
    }

    /**
     * Drops only bookMark, note and bookFont, and room_master_table stays. IF EXISTS lets this run
     * on a file where some tables were never created. Room pairs this with createAllTables when it
     * rebuilds the schema, and all rows in these tables are lost.
     */
    @Override
    public void dropAllTables(SupportSQLiteDatabase database) {
         if(((Object) database) instanceof SQLiteDatabase){
             NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database,"DROP TABLE IF EXISTS `bookMark`");
         }else {
             database.execSQL("DROP TABLE IF EXISTS `bookMark`");
         }

         if(((Object) database) instanceof SQLiteDatabase){
             NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database,"DROP TABLE IF EXISTS `note`");
         }else {
             database.execSQL("DROP TABLE IF EXISTS `note`");
         }

         if(((Object) database) instanceof SQLiteDatabase){
             NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database,"DROP TABLE IF EXISTS `bookFont`");
         }else {
             database.execSQL("DROP TABLE IF EXISTS `bookFont`");
         }
    }

    /**
     * Runs after createAllTables on a fresh file. The callback list is null-checked first, and the
     * size is read once before the loop, so the loop runs exactly that many times and passes the
     * new connection to each callback's onCreate.
     */
    @Override
    public void onCreate(SupportSQLiteDatabase database) {
        if (EpubDatabase_Impl.getCreateCallbacks(this.database) != null) {
            int _size = EpubDatabase_Impl.getCreateCallbackList(this.database).size();
            for (int _i = 0; _i < _size; _i++) {
                ((RoomDatabase.Callback) EpubDatabase_Impl.getCreateCallbackEntries(this.database).get(_i)).onCreate(database);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase database) {
        // The connection is stored on the Room database and the invalidation tracker is set up
        // before any open callback runs. Callbacks that query through the database therefore find
        // it already wired.
        EpubDatabase_Impl.setDatabase(this.database, database);
        EpubDatabase_Impl.initInvalidationTracker(this.database, database);
        if (EpubDatabase_Impl.getOpenCallbacks(this.database) != null) {
            int _size = EpubDatabase_Impl.getOpenCallbackList(this.database).size();
            for (int _i = 0; _i < _size; _i++) {
                ((RoomDatabase.Callback) EpubDatabase_Impl.getOpenCallbackEntries(this.database).get(_i)).onOpen(database);
            }
        }
    }

    /**
     * For each of the three tables, builds the expected TableInfo and compares it with what
     * TableInfo.read finds in the migrated file. Tables are checked in the order bookMark, note,
     * bookFont, and the first mismatch throws IllegalStateException, so later tables are not
     * checked.
     */
    @Override
    public void validateMigration(SupportSQLiteDatabase database) {
        final HashMap<String, TableInfo.Column> _columnsBookMark = new HashMap<String, TableInfo.Column>(10);
        // The Column arguments are name, declared type, notNull and primary-key position. Here
        // uuid is TEXT, NOT NULL and position 1 of the key, while bookId gets false and 0:
        // nullable and not part of the key. The map's initial capacity of 10 equals the number of
        // columns.
        _columnsBookMark.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1));
        _columnsBookMark.put("bookId", new TableInfo.Column("bookId", "TEXT", false, 0));
        _columnsBookMark.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
        _columnsBookMark.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsBookMark.put("fileId", new TableInfo.Column("fileId", "INTEGER", true, 0));
        _columnsBookMark.put("contentId", new TableInfo.Column("contentId", "INTEGER", true, 0));
        _columnsBookMark.put("offset", new TableInfo.Column("offset", "INTEGER", true, 0));
        _columnsBookMark.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0));
        _columnsBookMark.put("version", new TableInfo.Column("version", "INTEGER", true, 0));
        _columnsBookMark.put("operation", new TableInfo.Column("operation", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookMark = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookMark = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookMark = new TableInfo("bookMark", _columnsBookMark, _foreignKeysBookMark, _indicesBookMark);
        // Equality covers the table name, the columns, the foreign keys and the indices. An extra,
        // missing or retyped column, or a changed nullability, makes the check fail. The message
        // prints both the expected and the found schema.
        final TableInfo _existingBookMark = TableInfo.read(database, "bookMark");
        if (!_infoBookMark.equals(_existingBookMark)) {
            throw new IllegalStateException("Migration didn't properly handle bookMark(com.elnoren.reader.epub.mark.BookMarks).\n"
                    + " Expected:\n" + _infoBookMark + "\n"
                    + " Found:\n" + _existingBookMark);
        }
        // The note table has 17 columns, and uuid is again the only primary-key column. The paired
        // columns fileId2, contentId2 and offset2 are NOT NULL integers, just like their
        // unsuffixed counterparts.
        final HashMap<String, TableInfo.Column> _columnsNote = new HashMap<String, TableInfo.Column>(17);
        _columnsNote.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1));
        _columnsNote.put("bookId", new TableInfo.Column("bookId", "TEXT", false, 0));
        _columnsNote.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
        _columnsNote.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsNote.put("fileId", new TableInfo.Column("fileId", "INTEGER", true, 0));
        _columnsNote.put("fileId2", new TableInfo.Column("fileId2", "INTEGER", true, 0));
        _columnsNote.put("contentId", new TableInfo.Column("contentId", "INTEGER", true, 0));
        _columnsNote.put("contentId2", new TableInfo.Column("contentId2", "INTEGER", true, 0));
        _columnsNote.put("offset", new TableInfo.Column("offset", "INTEGER", true, 0));
        _columnsNote.put("offset2", new TableInfo.Column("offset2", "INTEGER", true, 0));
        _columnsNote.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsNote.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0));
        _columnsNote.put("modifyTime", new TableInfo.Column("modifyTime", "INTEGER", true, 0));
        _columnsNote.put("mark", new TableInfo.Column("mark", "TEXT", false, 0));
        _columnsNote.put("noteId", new TableInfo.Column("noteId", "TEXT", false, 0));
        _columnsNote.put("version", new TableInfo.Column("version", "INTEGER", true, 0));
        _columnsNote.put("operation", new TableInfo.Column("operation", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNote = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNote = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNote = new TableInfo("note", _columnsNote, _foreignKeysNote, _indicesNote);
        final TableInfo _existingNote = TableInfo.read(database, "note");
        if (!_infoNote.equals(_existingNote)) {
            throw new IllegalStateException("Migration didn't properly handle note(com.elnoren.reader.epub.mark.PageMark).\n"
                    + " Expected:\n" + _infoNote + "\n"
                    + " Found:\n" + _existingNote);
        }
        // The bookFont table's key is the integer id, not a uuid. These 11 columns must match the
        // statement in createAllTables and the one in BookFontMigration.
        final HashMap<String, TableInfo.Column> _columnsBookFont = new HashMap<String, TableInfo.Column>(11);
        _columnsBookFont.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsBookFont.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsBookFont.put("downloadLink", new TableInfo.Column("downloadLink", "TEXT", false, 0));
        _columnsBookFont.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0));
        _columnsBookFont.put("objectId", new TableInfo.Column("objectId", "TEXT", false, 0));
        _columnsBookFont.put("suffix", new TableInfo.Column("suffix", "TEXT", false, 0));
        _columnsBookFont.put("image_2x", new TableInfo.Column("image_2x", "TEXT", false, 0));
        _columnsBookFont.put("image_3x", new TableInfo.Column("image_3x", "TEXT", false, 0));
        _columnsBookFont.put("breakPoint", new TableInfo.Column("breakPoint", "INTEGER", true, 0));
        _columnsBookFont.put("fontPath", new TableInfo.Column("fontPath", "TEXT", false, 0));
        _columnsBookFont.put("downLoadState", new TableInfo.Column("downLoadState", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookFont = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookFont = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookFont = new TableInfo("bookFont", _columnsBookFont, _foreignKeysBookFont, _indicesBookFont);
        final TableInfo _existingBookFont = TableInfo.read(database, "bookFont");
        if (!_infoBookFont.equals(_existingBookFont)) {
            throw new IllegalStateException("Migration didn't properly handle bookFont(com.elnoren.reader.epub.BookFont).\n"
                    + " Expected:\n" + _infoBookFont + "\n"
                    + " Found:\n" + _existingBookFont);
        }
    }
}
