/*
 * Stores notes locally in their own SQLite database, one row per cid. Each row holds the full Gson
 * JSON plus copies of the fields used to filter, search and sort. Every read goes through query,
 * which parses the JSON, skips rows that fail and returns notes with the newest update_time first.
 * saveNote is the single write path: it serializes the note, pulls relationId back out of that
 * JSON, and replaces any row with the same cid. save(NoteInfo) converts a server note by
 * round-tripping it through JSON and keeps its update time, while saving a Note by default stamps
 * the current time.
 */
package app.note.forward;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ui.popup.GsonHelper;

/**
 * 本地保存的笔记 (草稿与未上传完的笔记): 按 cid 存取, 按编辑状态与关联 id 查询, 按关键字搜索。
 * 每条笔记整体以 JSON 保存, 查询用的字段另存一列。
 */
public class NoteDraftManager {

    public static final String TABLE = "tb_note_draft";
    /** editStatus of a note that is only a local draft. */
    public static final int STATUS_DRAFT = 5;

    public static NoteDraftManager instance;

    public final SQLiteOpenHelper dbHelper;

    public NoteDraftManager(Context context) {
        dbHelper = new SQLiteOpenHelper(context, "db_note_draft", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // cid is the primary key, so saveNote can replace a row; the other columns are
                // copies used only in queries.
                db.execSQL("CREATE TABLE " + TABLE + " (cid TEXT PRIMARY KEY, notebook_cid TEXT, edit_status INTEGER, "
                        + "relation_id TEXT, title TEXT, content TEXT, update_time INTEGER, json TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized NoteDraftManager getInstance(Context context) {
        if (instance == null) {
            instance = new NoteDraftManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public List<Note> query(String selection, String[] args) {
        List<Note> list = new ArrayList<Note>();
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE, new String[]{"json"}, selection, args, null, null, "update_time DESC");
        try {
            while (cursor.moveToNext()) {
                try {
                    // Parse errors are caught per row so one corrupt row does not hide the rest.
                    Note note = GsonHelper.getGson().fromJson(cursor.getString(0), Note.class);
                    if (note != null) {
                        list.add(note);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public Note getNote(String cid) {
        if (cid == null) {
            return null;
        }
        List<Note> list = query("cid = ?", new String[]{cid});
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The notes of that edit status belonging to the relation id (all when it is null).
     */
    public List<Note> getNotesByStatus(int editStatus, String relationId) {
        // A null relationId widens the filter to every relation rather than matching NULL.
        if (relationId == null) {
            return query("edit_status = ?", new String[]{String.valueOf(editStatus)});
        }
        return query("edit_status = ? AND relation_id = ?", new String[]{String.valueOf(editStatus), relationId});
    }

    /** The notes of the notebook. */
    public List<Note> getNotesByCid(String notebookCid) {
        return query("notebook_cid = ?", new String[]{notebookCid});
    }

    public List<Note> getDrafts() {
        return query("edit_status = ?", new String[]{String.valueOf(STATUS_DRAFT)});
    }

    /**
     * Every note kept here (none of them has finished uploading).
     */
    public List<Note> getUnfinishedNotes() {
        return query(null, null);
    }

    /**
     * Notes whose title or text holds the keyword.
     */
    public List<Note> searchNotes(String keyword) {
        // An empty keyword returns an empty list rather than every note.
        if (keyword == null || keyword.length() == 0) {
            return new ArrayList<Note>();
        }
        // Example: "plan" becomes "%plan%", which matches it anywhere in the title or content;
        // SQLite LIKE ignores ASCII case by default.
        String like = "%" + keyword + "%";
        return query("title LIKE ? OR content LIKE ?", new String[]{like, like});
    }

    /** As saveNote(note, true): the note is kept as changed now. */
    public boolean saveNote(Note note) {
        return saveNote(note, true);
    }

    /**
     * Inserts the note or replaces the one with its cid; a note without a cid is not kept.
     */
    public boolean saveNote(Note note, boolean touch) {
        if (note == null || note.getCid() == null) {
            return false;
        }
        String json = GsonHelper.getGson().toJson(note);
        String relationId = null;
        try {
            // relationId is taken from the serialized JSON, so whatever Gson writes under that
            // name is indexed. optString gives null when the field is absent.
            relationId = new JSONObject(json).optString("relationId", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ContentValues values = new ContentValues();
        values.put("cid", note.getCid());
        values.put("notebook_cid", note.getNotebookCid());
        values.put("edit_status", note.getEditStatus());
        values.put("relation_id", relationId);
        values.put("title", note.getTitle());
        values.put("content", note.getContent());
        // With touch true the note is stamped now and sorts first in query. With false it keeps
        // its own time, which save(NoteInfo) needs for server notes.
        values.put("update_time", touch ? System.currentTimeMillis() : note.getUpdateTime());
        values.put("json", json);
        // Replaces any row with the same cid; -1 signals failure.
        return dbHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    /**
     * Keeps a note read from the server: the fields it shares with Note are carried over by name,
     * its update time is kept.
     */
    public boolean save(NoteInfo info) {
        // Serialize, then parse: each JSON field of NoteInfo whose name exists in Note is copied,
        // and the others are dropped.
        Note note = GsonHelper.getGson().fromJson(GsonHelper.getGson().toJson(info), Note.class);
        return saveNote(note, false);
    }

    public boolean delete(String cid) {
        if (cid == null) {
            return false;
        }
        // True only if a row was removed.
        return dbHelper.getWritableDatabase().delete(TABLE, "cid = ?", new String[]{cid}) > 0;
    }

    public boolean deleteNote(Note note) {
        return note != null && delete(note.getCid());
    }

    public boolean deleteNote(NoteInfo note) {
        return note != null && delete(note.getCid());
    }
}
