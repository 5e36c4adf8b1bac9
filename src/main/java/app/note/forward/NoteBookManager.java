/*
 * Stores notebooks in their own SQLite database, one row per cid. Each row holds the whole
 * notebook as Gson JSON, plus cid, pcid, name and sort copied into columns for filtering and
 * ordering. All reads go through query, which returns the parsed objects in ascending sort order
 * and drops rows that fail to parse. The many alias methods all funnel into getNoteBook,
 * getNoteBooks and saveNoteBook. countNotes reaches into NoteDraftManager for the notes filed
 * under a notebook's cid.
 */
package app.note.forward;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elnoren.mobile.note.NoteBook;

import java.util.ArrayList;
import java.util.List;

import ui.popup.GsonHelper;

/**
 * 本地保存的笔记本 (文件夹): 按 cid 存取, 按上级 (pcid) 列出, 按名称查找。
 * 每个笔记本整体以 JSON 保存, cid/pcid/name/sort 另存一列用于查询。
 */
public class NoteBookManager {

    public static final String TABLE = "tb_notebook";

    public static NoteBookManager instance;

    public final SQLiteOpenHelper dbHelper;
    public final Context context;

    public NoteBookManager(Context context) {
        this.context = context;
        // Version 1 with an empty onUpgrade: raising the version would leave the table as it is.
        dbHelper = new SQLiteOpenHelper(context, "db_notebook", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // cid is the primary key, which lets saveNoteBook replace an existing row instead
                // of adding a second one.
                db.execSQL("CREATE TABLE " + TABLE + " (cid TEXT PRIMARY KEY, pcid TEXT, name TEXT, sort REAL, json TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized NoteBookManager getInstance(Context context) {
        if (instance == null) {
            // Falls back to the given context when it has no application context.
            instance = new NoteBookManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public NoteBook fromJson(String json) {
        try {
            // Any parse failure is logged and yields null, which query then skips.
            return GsonHelper.getGson().fromJson(json, NoteBook.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<NoteBook> query(String selection, String[] args) {
        List<NoteBook> list = new ArrayList<NoteBook>();
        // Only json is read; the other columns serve WHERE and ORDER BY. The returned objects
        // therefore reflect the JSON, not the column copies.
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE, new String[]{"json"}, selection, args, null, null, "sort ASC");
        try {
            while (cursor.moveToNext()) {
                NoteBook book = fromJson(cursor.getString(0));
                if (book != null) {
                    list.add(book);
                }
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * The notebook of that cid, or null.
     */
    public NoteBook getNoteBook(String cid) {
        // A null cid is answered without a query.
        if (cid == null) {
            return null;
        }
        List<NoteBook> list = query("cid = ?", new String[]{cid});
        return list.isEmpty() ? null : list.get(0);
    }

    public NoteBook getNoteBookByCid(String cid) {
        return getNoteBook(cid);
    }

    public NoteBook getByCid(String cid) {
        return getNoteBook(cid);
    }

    public NoteBook findByCid(String cid) {
        return getNoteBook(cid);
    }

    public NoteBook getNoteBookById(String cid) {
        return getNoteBook(cid);
    }

    public NoteBook findNoteBookById(String cid) {
        return getNoteBook(cid);
    }

    public NoteBook findNoteBook(String cid) {
        return getNoteBook(cid);
    }

    /**
     * The notebooks directly under pcid (null or "" for the top level), by their sort order.
     */
    public List<NoteBook> getNoteBooks(String pcid) {
        if (pcid == null || pcid.length() == 0) {
            // Both NULL and empty pcid count as top level, since either may be stored.
            return query("pcid IS NULL OR pcid = ''", null);
        }
        return query("pcid = ?", new String[]{pcid});
    }

    public List<NoteBook> getChildNoteBooks(String pcid) {
        return getNoteBooks(pcid);
    }

    public List<NoteBook> getAllNoteBooks() {
        return query(null, null);
    }

    /**
     * The notebook of that name under pcid (null for the top level), or null.
     */
    public NoteBook findNoteBookByName(String pcid, String name) {
        if (name == null) {
            return null;
        }
        // Linear scan of the children in sort order with an exact, case-sensitive match, so the
        // first of two same-named notebooks wins.
        for (NoteBook book : getNoteBooks(pcid)) {
            if (name.equals(book.getName())) {
                return book;
            }
        }
        return null;
    }

    public NoteBook findNoteBook(String pcid, String name) {
        return findNoteBookByName(pcid, name);
    }

    /**
     * Inserts the notebook or replaces the one with its cid; one without a cid is not kept.
     */
    public boolean saveNoteBook(NoteBook book) {
        if (book == null || book.getCid() == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("cid", book.getCid());
        values.put("pcid", book.getPcid());
        values.put("name", book.getName());
        values.put("sort", book.getSort());
        values.put("json", GsonHelper.getGson().toJson(book));
        // CONFLICT_REPLACE removes any row with the same cid and inserts this one; -1 means the
        // write failed.
        return dbHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    public boolean insertNoteBook(NoteBook book) {
        return saveNoteBook(book);
    }

    public boolean insert(NoteBook book) {
        return saveNoteBook(book);
    }

    /**
     * Replaces the stored notebook of its cid; one that is not stored is not added.
     */
    public boolean updateNoteBook(NoteBook book) {
        // Reads first and saves only if the notebook is found, so an unknown cid returns false and
        // adds nothing. The check and the write are two separate statements.
        return book != null && getNoteBook(book.getCid()) != null && saveNoteBook(book);
    }

    public boolean update(NoteBook book) {
        return updateNoteBook(book);
    }

    public boolean deleteNoteBook(NoteBook book) {
        if (book == null || book.getCid() == null) {
            return false;
        }
        // True only when a row was actually removed.
        return dbHelper.getWritableDatabase().delete(TABLE, "cid = ?", new String[]{book.getCid()}) > 0;
    }

    /** The number of notes kept in the notebook. */
    public int countNotes(NoteBook book) {
        // Loads and parses every note of the notebook just to count them; book must not be null.
        return NoteDraftManager.getInstance(context).getNotesByCid(book.getCid()).size();
    }
}
