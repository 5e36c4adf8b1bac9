/*
 * Keeps a user's notes, audio tasks, upload tasks and combine tasks in a local database, and
 * exchanges note and class data with the server over HTTP. Most calls read the signed-in user id
 * from the user-info SharedPreferences; without a login that id is the empty string. Reads decide
 * between the database and the server, and when no network is active listNotes, fetchNoteDetail
 * and fetchClassNote always take the local branch. Server replies go to callback objects that
 * receive this manager, and the static helpers let those callbacks reach db, hasAudioTask,
 * syncNotes and markNoteSynced. Every DbException is caught and printed, so callers get false,
 * null, an empty result or no callback instead of an exception.
 */
package app.courses.net.callbacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.ex.DbException;
import com.selnevio.core.xutils.http.HttpMethod;
import com.selnevio.garvotor.R;
import com.selnevio.garvotor.entity.AudioTask;
import com.selnevio.garvotor.entity.NoteInfo;
import com.selnevio.garvotor.entity.UploadTask;

import app.courses.common.AppContextHolder;
import app.courses.core.data.DbFactory;
import app.courses.core.data.DbManager;
import app.courses.core.data.http.HttpRequest;
import app.courses.core.data.sql.builder.SqlStatement;
import app.courses.core.data.sql.builder.WhereBuilder;
import app.courses.core.data.table.column.ColumnValue;
import app.ui.listener.ResultCallback;
import app.model.creator.CombineTask;
import app.storage.recording.StoragePaths;
import app.common.json.JsonUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

//笔记数据的本地存储与网络请求
public class NoteDataManager {
    /**
     * Used for SharedPreferences lookups, the connectivity service, string resources and the
     * database config, so it must stay valid for as long as this manager is used.
     */
    public Context context;
    /**
     * Built once in the constructor and shared by most note and upload-task methods. The
     * audio-task, joined-query and latest-note methods build their own local DbManager from the
     * same config, and that local one hides this field inside them.
     */
    public DbManager db;
    public static String TAG = "DATAMANAGER";
    /**
     * The database handle is created from the global config and this context, so a manager is
     * ready for queries as soon as it is constructed.
     */
    public NoteDataManager(Context context) {
        this.context = context;
        db = DbFactory.create(AppContextHolder.getInstance().getDbConfig(context));
    }

    /**
     * Static entry point that gives holders of a manager the private database handle.
     */
    public static DbManager getDb(NoteDataManager manager) {
        return manager.db;
    }

    /**
     * Static bridge to the private hasAudioTask: true when at least one AudioTask row carries this
     * note id.
     */
    public static boolean checkAudioTask(NoteDataManager manager, String noteId) {
        return manager.hasAudioTask(noteId);
    }

    /**
     * Static bridge that merges a list of server notes into the local table through the private
     * syncNotes.
     */
    public static void saveSyncedNotes(NoteDataManager manager, List list) {
        manager.syncNotes(list);
    }

    /**
     * Static bridge to markNoteSynced. Only the note object decides which row is written, and
     * noteId plays no part in that.
     */
    public static void markSynced(NoteDataManager manager, NoteInfo note, String noteId) {
        manager.markNoteSynced(note, noteId);
    }

    //从服务器获取笔记
    private void fetchNoteFromServer(final String noteId,String originCourseId, final ResultCallback callback){
        HttpRequest params = new HttpRequest(
                "http://notes.example/newnote/getnote?noteid=" + noteId);
        final String courseId = originCourseId;
        DbFactory.getHttpClient().send(params,
                new NoteSaveCallback(this, noteId, callback, courseId));
    }

    /**
     * Sets status 2 and the synced flag, then saveOrUpdate inserts the note or overwrites the
     * existing row.
     */
    private void markNoteStatuSynced(NoteInfo nf) {
        try {
            nf.setStatu(2);
            nf.setSynced(true);
            db.saveOrUpdate(nf);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets only the synced flag and writes the whole note object with saveOrUpdate, so every other
     * field is stored as the object currently holds it.
     */
    private void markNoteSynced(NoteInfo nf, String noteId) {
        try {
            nf.setSynced(true);
            db.saveOrUpdate(nf);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null id returns false without querying. Otherwise the result is true only if findFirst
     * returns an AudioTask for this note id; a DbException also yields false.
     */
    private boolean hasAudioTask(String noteId) {
        boolean flag = false;
        if (noteId != null) {
            DbManager db = DbFactory.create(AppContextHolder.getInstance().getDbConfig(context));
            try {
                AudioTask task = db.select(AudioTask.class)
                        .where("noteId", "=", noteId)
                        .findFirst();
                if (task != null) {
                    flag = true;
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    //分页获取笔记
    public void listNotes(Map<String, Object> param, final ResultCallback callback) {

        try {
            SharedPreferences sp = context.getSharedPreferences("elnoren_userinfo_share_prefrence",
                    Context.MODE_PRIVATE);
            String userId = sp.getString("login_user_id", "");
            String username = sp.getString("login_user_personal_name", "");


            // The row offset is currentPage * pageSize, so pages are zero-based. For example, page
            // 2 with size 20 skips 40 rows locally and is sent as index 40 to the server.
            int currentPage = (int) param.get("currentPage");
            int pageSize = (int) param.get("pageSize");
            boolean isRefresh = param.containsKey("isRefresh") ? (Boolean) param
                    .get("isRefresh") : false;
            String keys = (String) param.get("keys");
            String searchkeyword = (String) param.get("searchkeyword");
            final boolean isSearch = param.containsKey("isSearch") ? (Boolean) param
                    .get("isSearch") : false;

            // When offline, a requested refresh is dropped so the call still answers from the
            // database instead of failing.
            if (!this.isNetworkAvailable()) {
                isRefresh = false;
            }
            if (!isRefresh) {
                // Only rows whose userId matches the signed-in user are read, sorted by updateTime
                // and createTime and cut to the page window by offset and limit.
                List<NoteInfo> list = db.select(NoteInfo.class).where("userId", "=", userId)
                        .orderBy("updateTime", true)
                        .offset(currentPage * pageSize).limit(pageSize)
                        .orderBy("createTime", true)
                        .findAll();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        NoteInfo nf = list.get(i);
                        String noteId = nf.getNoteId();
                        // Notes that still have an AudioTask row get status 5 before they are
                        // returned, unless their status is 0. The change is made only to the
                        // returned objects and is not written back to the database.
                        if (hasAudioTask(noteId)) {
                            if (nf.getStatu() != 0) {
                                nf.setStatu(5);
                            }
                            list.set(i, nf);
                        }
                    }
                }
                // The page goes to onSuccess as it is, which can be empty past the last page. A
                // null callback just skips delivery.
                if (callback != null) {
                    callback.onSuccess(list);
                }
            } else {
                // The server branch posts a compound search with type 0, the user id, index and
                // limit. keys and searchkeyword are added only when non-empty, so an empty keyword
                // turns it into a plain listing.
                HttpRequest params = new HttpRequest(
                        "http://notes.example/newnote/compoundsearch");
                params.addParam("type", "0");

                params.addParam("userid", userId);
                params.addParam("index", "" + (currentPage * pageSize));
                if (!TextUtils.isEmpty(keys)) {
                    params.addParam("keys", keys);
                }
                if (!TextUtils.isEmpty(searchkeyword)) {
                    params.addParam("searchkeyword", searchkeyword);
                }
                params.addParam("limit", "" + pageSize);
                // NoteSyncCallback receives the page number, the search flag and the user id so it
                // can handle the reply. The local callback is not called on this branch.
                DbFactory.getHttpClient().post(params,
                        new NoteSyncCallback(this, currentPage, isSearch, userId, callback));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        // Runs after both branches and even after a DbException, so every listNotes call also
        // looks for today's crash logs to upload.
        this.uploadCrashLogs();

    }

    /**
     * Merges server notes into the local table one by one, matching on noteId only. The userId
     * read here is never part of the match.
     */
    private void syncNotes(List<NoteInfo> list) {
        SharedPreferences sp = context.getSharedPreferences("elnoren_userinfo_share_prefrence",
                Context.MODE_PRIVATE);
        String userId  = sp.getString("login_user_id", "");
        try {
            for (int i = 0; i < list.size(); i++) {
                NoteInfo newNote = list.get(i);
                NoteInfo oldNote = db.select(NoteInfo.class).where("noteId", "=",
                        newNote.getNoteId()).findFirst();
                // For a note already stored locally, the incoming copy replaces it only under the
                // time rules below. Notes not stored locally go to the insert branch further down.
                if (oldNote != null) {
                    String oldUpdateTime = oldNote.getUpdateTime();
                    String newUpdateTime = newNote.getUpdateTime();
                    // When both times are present, the incoming note is written only if it is
                    // strictly newer and its status is 2 or 5. For example, local 10:00:00 against
                    // incoming 10:00:05 is written, while two equal times leave the local row as
                    // it is.
                    if (oldUpdateTime != null && newUpdateTime != null) {
                        // The pattern must match the stored updateTime strings exactly. An
                        // unparseable time throws ParseException, which is caught inside the loop,
                        // so only that note is skipped.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                        try {
                            Date oldUpdateTimeDate = sdf.parse(oldUpdateTime);
                            Date newUpdateTimeDate = sdf.parse(newUpdateTime);
                            if (newUpdateTimeDate.getTime() > oldUpdateTimeDate
                                    .getTime()) {
                                // The synced flag is set on the incoming object even when the
                                // status check below stops it from being saved.
                                newNote.setSynced(true);
                                if (newNote.getStatu() == 2
                                        || newNote.getStatu() == 5) {
                                    db.saveOrUpdate(newNote);
                                }
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else if (newUpdateTime != null) {
                        if (newNote.getStatu() == 2
                                || newNote.getStatu() == 5) {
                            db.saveOrUpdate(newNote);
                        }
                    }
                } else {
                    // Notes not found locally are always inserted, whatever their status, and are
                    // marked synced first.
                    newNote.setSynced(true);
                    db.save(newNote);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    //删除笔记
    public boolean deleteNote(String noteId) {
        SharedPreferences sp = context.getSharedPreferences("elnoren_userinfo_share_prefrence",
                Context.MODE_PRIVATE);
        String userId = sp.getString("login_user_id", "");
        try {
            db.delete(NoteInfo.class,
                    WhereBuilder.create("noteId", "=", noteId).and("userId", "=", userId));
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Changes a note's id by deleting the old row and saving the loaded object again under
     * newNoteId with status 2. It returns false if the note does not belong to the signed-in user
     * or the delete fails.
     */
    public boolean renameNote(String noteId, String newNoteId) {
        SharedPreferences sp = context.getSharedPreferences("elnoren_userinfo_share_prefrence",
                Context.MODE_PRIVATE);
        String userId = sp.getString("login_user_id", "");
        try {
            NoteInfo nf = db.select(NoteInfo.class)
                    .where("noteId", "=", noteId)
                    .and("userId", "=", userId)
                    .findFirst();
            // The delete runs before the id is changed, so the row under the old id is removed and
            // only the newNoteId row remains after saveOrUpdate.
            if (nf != null && this.deleteNote(noteId)) {
                nf.setNoteId(newNoteId);
                nf.setStatu(2);
                db.saveOrUpdate(nf);
                return true;
            } else {
                return false;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    //获取笔记
    public void fetchNoteDetail(Map<String, Object> param, final ResultCallback callback) {
        try {

            String noteId = (String) param.get("noteId");
            // The course id passed on to the server fetch is taken from the noteType entry of
            // param.
            String courseId = (String) param.get("noteType");
            boolean isLocal = param.containsKey("local") ? (Boolean) param
                    .get("local") : false;

            // With no network the local branch is forced. A local row with empty content still
            // falls through to fetchNoteFromServer.
            if (!this.isNetworkAvailable()) {
                isLocal = true;
            }
            if (!TextUtils.isEmpty(noteId)) {
                if (noteId.startsWith("voice_") || isLocal) {
                    NoteInfo nf = db.select(NoteInfo.class).where("noteId", "=", noteId)
                            .findFirst();
                    if (nf != null) {

                        // A local note is enough if it has content, or if it is a voice_ note,
                        // which is returned even when empty. A note with no content and another
                        // prefix is fetched again from the server.
                        if (!TextUtils.isEmpty(nf.getContent())
                                || noteId.startsWith("voice_")) {
                            if (callback != null) {
                                callback.onSuccess(nf);
                            }
                        } else {
                            this.fetchNoteFromServer(noteId, courseId, callback);
                        }
                    } else {
                        // A voice_ id or a forced local read that finds no row reports an error
                        // and does not try the server.
                        callback.onError("数据不存在！");
                    }
                } else {
                    this.fetchNoteFromServer(noteId, courseId, callback);
                }
            } else {
                callback.onError("id为空！");
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    //获取本地笔记
    public NoteInfo getNote(String noteId) {
        try {
            return db.select(NoteInfo.class).where("noteId", "=", noteId).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    //获取录音任务
    public List<AudioTask> getAudioTasks(String noteId) {
        if (noteId != null) {
            DbManager db = DbFactory.create(AppContextHolder.getInstance().getDbConfig(context));
            try {
                List<AudioTask> tasks = db.select(AudioTask.class)
                        .where("noteId", "=", noteId)
                        .orderBy("createTime", false)
                        .findAll();
                return tasks;
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    //存储录音任务
    public void addAudioTask(String noteId, String audioId, String localFilePath,
                             String localPcmFilePath) {
        if (noteId != null) {
            DbManager db = DbFactory.create(AppContextHolder.getInstance().getDbConfig(context));
            try {
                AudioTask task = new AudioTask();
                task.setAudioId(audioId);
                task.setNoteId(noteId);
                // createTime uses the same yyyy-MM-dd HH:mm:ss pattern as the note times, so the
                // stored strings sort in time order.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                task.setCreateTime(sdf.format(new Date()));
                task.setLocalFilePath(localFilePath);
                task.setLocalPcmFilePath(localPcmFilePath);
                task.setStatu(0);
                db.saveOrUpdate(task);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    //设置录音任务状态
    public boolean setAudioTaskStatu(String noteId, String audioId) {
        if (noteId != null) {
            DbManager db = DbFactory.create(AppContextHolder.getInstance().getDbConfig(context));
            try {
                AudioTask task = db.select(AudioTask.class)
                        .where("noteId", "=", noteId)
                        .and("audioId", "=", audioId)
                        .findFirst();
                if (task != null) {
                    task.setStatu(1);
                    db.saveOrUpdate(task);
                }
                return true;
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    //删除录音任务
    public boolean deleteAudioTasks(String noteId) {
        if (noteId != null) {
            DbManager db = DbFactory.create(AppContextHolder.getInstance().getDbConfig(context));
            try {
                db.delete(AudioTask.class, WhereBuilder.create("noteId", "=", noteId));
                return true;
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else {
            return true;
        }
        return false;
    }
    //上传文件
    public void uploadFile(String fileUrl, final ResultCallback callback) {
        if (android.text.TextUtils.isEmpty(fileUrl)) {
            return;
        }
        File file = new File(fileUrl);
        if (!file.exists()) {
        }
        HttpRequest params =
                new HttpRequest("http://203.0.113.10/file-apis/upload");
        params.addParam("file", new File(fileUrl));
        params.setMultipart(true);
        DbFactory.getHttpClient().post(params,
                new DownloadUrlCallback(this, callback));
    }
    //获取带录音的笔记列表
    public List<NoteInfo> listNotesWithAudio(String userId) {
        List<NoteInfo> list = new ArrayList<NoteInfo>();
        DbManager db = DbFactory.create(AppContextHolder.getInstance().getDbConfig(context));
        try {
            SqlStatement ss = new SqlStatement();
            String table1 = db.getTableInfo(NoteInfo.class).tableName();
            String table2 = String.valueOf(db.getTableInfo(AudioTask.class));
            // userId is escaped and quoted with sqlEscapeString before it is placed in the SQL,
            // while the table names come from the table info.
            String sql = "select a.* from " + table1 + " a, " + table2 + " b where a.noteId"
                    + "=b.noteId and "
                    + " a.userId=" + DatabaseUtils.sqlEscapeString(String.valueOf(userId))
                    + " and a.statu!=0 "
                    + " order by a.updateTime desc,a.createTime desc";

            ss.setSql(sql);
            Cursor cursor = db.rawQuery(ss);
            if (cursor != null) {
                cursor.moveToFirst();
                // Rows are read for getCount iterations, moving forward with moveToNext. Each
                // column is found by name, so the NoteInfo table must keep these column names.
                for (int i = 0; i < cursor.getCount(); i++) {
                    NoteInfo note = new NoteInfo();
                    db.getTableInfo(NoteInfo.class).isCreatedInDb();

                    String noteId = cursor.getString(cursor.getColumnIndex("noteId"));
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    String courseId = cursor.getString(cursor.getColumnIndex("courseId"));
                    String abstractText = cursor.getString(cursor.getColumnIndex("abstractText"));
                    int commentNum = cursor.getInt(cursor.getColumnIndex("commentNum"));
                    String content = cursor.getString(cursor.getColumnIndex("content"));
                    String createTime = cursor.getString(cursor.getColumnIndex("createTime"));
                    int favoriteNum = cursor.getInt(cursor.getColumnIndex("favoriteNum"));
                    int forwardnum = cursor.getInt(cursor.getColumnIndex("forwardnum"));
                    String objectValue = cursor.getString(cursor.getColumnIndex("objectvalue"));
                    String path = cursor.getString(cursor.getColumnIndex("path"));
                    String pathId = cursor.getString(cursor.getColumnIndex("pathId"));
                    int readnum = cursor.getInt(cursor.getColumnIndex("readnum"));
                    String updateTime = cursor.getString(cursor.getColumnIndex("updateTime"));
                    String uid = cursor.getString(cursor.getColumnIndex("userId"));
                    String username = cursor.getString(cursor.getColumnIndex("username"));
                    int statu = cursor.getInt(cursor.getColumnIndex("statu"));
                    int issynced = cursor.getInt(cursor.getColumnIndex("issynced"));
                    int errorCode = cursor.getInt(cursor.getColumnIndex("errorCode"));
                    String noteType = cursor.getString(cursor.getColumnIndex("noteType"));

                    note.setNoteId(noteId);
                    note.setTitle(title);
                    // The courseId column is copied into the note through setClassid.
                    note.setClassid(courseId);
                    note.setAbstractText(abstractText);
                    note.setCommentNum(commentNum);
                    note.setContent(content);
                    note.setCreateTime(createTime);
                    note.setFavoriteNum(favoriteNum);
                    note.setForwardnum(forwardnum);
                    note.setObjectvalue(objectValue);
                    note.setPath(path);
                    note.setPathId(pathId);
                    note.setReadnum(readnum);
                    note.setUpdateTime(updateTime);
                    note.setUserId(uid);
                    note.setUsername(username);
                    note.setStatu(statu);
                    // issynced is stored as an integer, and only 1 becomes true.
                    note.setSynced(issynced == 1);
                    note.setErrorCode(errorCode);
                    note.setNoteType(noteType);
                    list.add(note);

                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }
    //存储笔记
    public void saveNote(NoteInfo note) {
        if (note != null) {
            try {
                String content = note.getContent();
                if (content == null || TextUtils.isEmpty(content)) {
                    db.updateColumns(note, "objectvalue", "statu");
                } else {
                    String audioUrl = JsonUtils.parseObject(content).getString(
                            "recordFileUrl");
                    if (!TextUtils.isEmpty(audioUrl)) {
                        db.updateColumns(note, "content", "objectvalue",
                                "statu");
                    } else {
                        db.updateColumns(note, "objectvalue", "statu");
                    }
                }

            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    //获取最近的录音笔记
    public NoteInfo getLatestNote() {
        DbManager db = DbFactory.create(AppContextHolder.getInstance().getDbConfig(context));
        try {
            SharedPreferences sp = context.getSharedPreferences(
                    "elnoren_userinfo_share_prefrence",
                    Context.MODE_PRIVATE);
            String userId = sp.getString("login_user_id", "");
            SqlStatement ss = new SqlStatement();
            String table1 = db.getTableInfo(NoteInfo.class).tableName();
            String table2 = String.valueOf(db.getTableInfo(AudioTask.class));
            String sql = "select a.* from " + table1 + " a, " + table2 + " b where a.noteId"
                    + "=b.noteId and"
                    + " a.userId=" + DatabaseUtils.sqlEscapeString(String.valueOf(userId))
                    + " order by a.updateTime desc,a.createTime desc";

            ss.setSql(sql);
            Cursor cursor = db.rawQuery(ss);
            if (cursor != null) {
                cursor.moveToFirst();
                // Only the first row of the ordered join is used. The cursor is closed on both the
                // found path and the empty path.
                if (cursor.getCount() > 0) {
                    NoteInfo note = new NoteInfo();
                    db.getTableInfo(NoteInfo.class).isCreatedInDb();

                    String noteId = cursor.getString(cursor.getColumnIndex("noteId"));
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    String abstractText = cursor.getString(cursor.getColumnIndex("abstractText"));
                    int commentNum = cursor.getInt(cursor.getColumnIndex("commentNum"));
                    String content = cursor.getString(cursor.getColumnIndex("content"));
                    String createTime = cursor.getString(cursor.getColumnIndex("createTime"));
                    int favoriteNum = cursor.getInt(cursor.getColumnIndex("favoriteNum"));
                    int forwardnum = cursor.getInt(cursor.getColumnIndex("forwardnum"));
                    String objectValue = cursor.getString(cursor.getColumnIndex("objectvalue"));
                    String path = cursor.getString(cursor.getColumnIndex("path"));
                    String pathId = cursor.getString(cursor.getColumnIndex("pathId"));
                    int readnum = cursor.getInt(cursor.getColumnIndex("readnum"));
                    String updateTime = cursor.getString(cursor.getColumnIndex("updateTime"));
                    String uid = cursor.getString(cursor.getColumnIndex("userId"));
                    String username = cursor.getString(cursor.getColumnIndex("username"));
                    int statu = cursor.getInt(cursor.getColumnIndex("statu"));
                    int issynced = cursor.getInt(cursor.getColumnIndex("issynced"));
                    int errorCode = cursor.getInt(cursor.getColumnIndex("errorCode"));
                    String noteType = cursor.getString(cursor.getColumnIndex("noteType"));

                    note.setNoteId(noteId);
                    note.setTitle(title);
                    note.setAbstractText(abstractText);
                    note.setCommentNum(commentNum);
                    note.setContent(content);
                    note.setCreateTime(createTime);
                    note.setFavoriteNum(favoriteNum);
                    note.setForwardnum(forwardnum);
                    note.setObjectvalue(objectValue);
                    note.setPath(path);
                    note.setPathId(pathId);
                    note.setReadnum(readnum);
                    note.setUpdateTime(updateTime);
                    note.setUserId(uid);
                    note.setUsername(username);
                    note.setStatu(statu);
                    note.setSynced(issynced == 1);
                    note.setErrorCode(errorCode);
                    note.setNoteType(noteType);
                    cursor.close();
                    return note;
                }
                cursor.close();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    //修改笔记状态
    public void updateNoteStatu(String noteId, int statu) {
        try {
            db.update(NoteInfo.class, WhereBuilder.create("noteId", "=", noteId),
                    new ColumnValue("statu", statu));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    //更新本地笔记
    public void updateNoteFromMap(Map<String, Object> param, final ResultCallback callback) {
        try {
            String recordFileUrl = (String) param.get("recordFileUrl");
            String noteId = (String) param.get("noteId");
            // -1 means leave the status unchanged, so a caller cannot store -1 through this
            // method. A present statu entry must be an Integer.
            int statu = param.containsKey("statu") ? (int)param
                    .get("statu") : -1;
            String noteType = param.containsKey("noteType") ? (String)param
                    .get("noteType") : null;
            NoteInfo nf = db.select(NoteInfo.class).where("noteId", "=", noteId)
                    .findFirst();
            if (null != nf) {
                String content = nf.getContent();
                if (null == content || TextUtils.isEmpty(content) || TextUtils.isEmpty(recordFileUrl)) {
                } else {
                    // The stored content must be a JSON object. recordFileUrl is added or replaced
                    // inside it, and all other keys are kept.
                    JSONObject jo = JsonUtils.parseObject(content);
                    jo.put("recordFileUrl", recordFileUrl);
                    content = jo.toJSONString();
                    nf.setContent(content);
                }
                if (statu != -1) {
                    nf.setStatu(statu);
                }
                if (noteType != null) {
                    nf.setNoteType(noteType);
                }
                db.updateColumns(nf);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    //获取上传任务
    public List<UploadTask> getUploadTasks(String noteId) {
        try {
            List<UploadTask> list = db.select(UploadTask.class).where("noteId", "=", noteId)
                    .findAll();
            return list;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }
    //按状态获取上传任务
    public List<UploadTask> getUploadTasksByStatu(String noteId, int statu) {
        try {
            List<UploadTask> list = db.select(UploadTask.class).where("noteId", "=", noteId)
                    .and("statu", "=", statu).findAll();
            return list;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The pair noteId and itemId identifies one upload task, and the first match is returned or
     * null.
     */
    public UploadTask getUploadTask(String noteId, String itemId) {
        try {
            UploadTask ut = db.select(UploadTask.class).where("noteId", "=", noteId)
                    .and("itemId", "=", itemId).findFirst();
            return ut;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Queues a file upload for a note with status 0. order keeps the item's position, and the two
     * flags mark note audio and partial audio. saveOrUpdate replaces an existing task with the
     * same key.
     */
    public void addUploadTask(String noteId, String itemId, String localFilePath,
                              boolean isNoteAudio, boolean isPartAudio, int order) {
        UploadTask task = new UploadTask();
        task.setItemId(itemId);
        task.setNoteId(noteId);
        task.setLocalFilePath(localFilePath);
        task.setStatu(0);
        task.setNoteAudioFlag(isNoteAudio);
        task.setPartAudio(isPartAudio);
        task.setOrder(order);
        try {
            db.saveOrUpdate(task);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    //更新上传任务状态
    public void updateUploadStatu(String noteId, String itemId) {
        try {
            db.update(UploadTask.class, WhereBuilder.create("noteId", "=", noteId).and("itemId",
                    "=", itemId),
                    new ColumnValue("statu", 1));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every upload task of the note, whatever its flags or status.
     */
    public void deleteUploadTasks(String noteId) {
        try {
            db.delete(UploadTask.class, WhereBuilder.create("noteId", "=", noteId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void deleteUploadTask(String noteId, String itemId) {
        try {
            db.delete(UploadTask.class, WhereBuilder.create("noteId", "=", noteId).and("itemId",
                    "=", itemId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes only the tasks whose noteAudioFlag is true and keeps the note's other uploads.
     */
    public void deleteAudioUploadTasks(String noteId) {
        try {
            db.delete(UploadTask.class, WhereBuilder.create("noteId", "=", noteId).and("noteAudioFlag", "=", true));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    //按任务的状态更新上传任务
    public void updateUploadTaskStatu(UploadTask task) {
        if (task != null) {
            try {
                db.update(UploadTask.class, WhereBuilder.create("noteId", "=", task.getNoteId())
                                .and("itemId", "=", task.getItemId()),
                        new ColumnValue("statu", task.getStatu()));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    //获取合成任务
    public List<CombineTask> getCombineTasks(String noteId) {
        try {
            return db.select(CombineTask.class).where("noteId", "=", noteId)
                    .orderBy("order", false).findAll();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    //删除笔记的合成任务
    public void deleteCombineTasks(String noteId) {
        try {
            db.delete(CombineTask.class, WhereBuilder.create("noteId", "=", noteId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    //替换笔记的合成任务
    public void saveCombineTasks(List<String> audioIds, String noteId) {
        if (audioIds != null && audioIds.size() > 0) {
            try {
                List<CombineTask> existing = db.select(CombineTask.class).where("noteId", "=", noteId)
                        .findAll();
                // Old tasks are deleted before the inserts so the new ordering does not mix with
                // earlier orders for the same note.
                if (existing != null && existing.size() > 0) {
                    deleteCombineTasks(noteId);
                }
                for (int i = 0; i < audioIds.size(); i++) {
                    CombineTask task = new CombineTask();
                    // Each id is a random UUID with its dashes removed, so every insert gets a new
                    // key.
                    task.setId(UUID.randomUUID().toString().replaceAll("-", ""));
                    task.setNoteId(noteId);
                    task.setAudioId(audioIds.get(i));
                    task.setStatus(0);
                    task.setOrder(i);
                    db.save(task);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    //获取滚屏数据或课堂消息
    public void fetchScreenData(int source, int offset, int size, String courseCode,
                                final ResultCallback callback) {
        String action = source == 1 ? "messageconsumer" : "getrollingscreendata";
        HttpRequest params = new HttpRequest("http://notes.example/logserver/" + action);
        if (source == 1) {
            params.addParam("topic", "SyncClassMessage");
            params.addParam("key", courseCode);
            params.addParam("offset", offset + "");
            params.addParam("limit", size + "");
        } else {
            SharedPreferences sp = context.getSharedPreferences(
                    "elnoren_userinfo_share_prefrence",
                    Context.MODE_PRIVATE);
            String userId = sp.getString("login_user_id", "");
            params.addParamRaw("userid", userId);
            params.addParam("synccode", courseCode);
            params.addParam("offset", "" + offset);
        }
        DbFactory.getHttpClient().send(params,
                new ScrollStateCallback(this, callback));
    }
    //提问
    public void makeSubjectId(String courseCode, int subjectType, String trueAnswer,
                              String subjectNum,
                              final ResultCallback callback) {
        HttpRequest params = new HttpRequest("http://notes.example/logserver/makesubjectid");
        SharedPreferences sp = context.getSharedPreferences("elnoren_userinfo_share_prefrence",
                Context.MODE_PRIVATE);
        String userId = sp.getString("login_user_id", "");
        params.addParam("userid", userId);
        params.addParam("synccode", courseCode);
        params.addParam("subjecttype", "" + subjectType);
        params.addParam("trueanswer", trueAnswer);
        params.addParam("subjectnum", subjectNum);
        DbFactory.getHttpClient().post(params,
                new PublishCallback(this, callback));
    }

    //提交新笔记的标题，回复里带服务器记下的创建时间（createtime）
    public void submitTitle(String title, final ResultCallback callback) {
        HttpRequest params = new HttpRequest("http://notes.example/newnote/savetitle");
        SharedPreferences sp = context.getSharedPreferences("elnoren_userinfo_share_prefrence",
                Context.MODE_PRIVATE);
        params.addParam("userid", sp.getString("login_user_id", ""));
        params.addParam("title", title);
        DbFactory.getHttpClient().post(params,
                new JsonDeliverCallback(this, callback));
    }

    /**
     * Publishes value under topic SyncClassMessage keyed by the sync code, the same topic and key
     * that fetchScreenData reads when source is 1.
     */
    public void sendProductMessage(String synccode, String value, final ResultCallback callback) {
        HttpRequest params = new HttpRequest("http://notes.example/logserver/productmessage");
        params.addParam("topic", "SyncClassMessage");
        params.addParam("key", synccode);
        params.addParam("value", value);
        DbFactory.getHttpClient().post(params,
                new JsonDeliverCallback(this, callback));
    }

    //停止答题
    public void stopAnswer(String courseCode, String subjectId, final ResultCallback callback) {
        HttpRequest params = new HttpRequest("http://notes.example/logserver/stopanswer");
        SharedPreferences sp = context.getSharedPreferences("elnoren_userinfo_share_prefrence",
                Context.MODE_PRIVATE);
        String userId = sp.getString("login_user_id", "");
        String userName = sp.getString("login_user_personal_name", "");
        params.addParam("synccode", courseCode);
        params.addParam("subjectid", subjectId);
        params.addParam("userid", userId);
        Date now = new Date();

        params.addParam("stoptime", now.getTime() + "");
        DbFactory.getHttpClient().post(params,
                new JsonForwardCallback(this, callback));
    }

    //根据课堂暗号获取班级信息
    public void fetchClassInfoBySyncCode(String courseCode, final ResultCallback callback) {
        HttpRequest params = new HttpRequest(
                "http://notes.example/logserver/getclassinfobysynccode");
        params.addParam("synccode", courseCode);
        SharedPreferences sp = context.getSharedPreferences("elnoren_userinfo_share_prefrence",
                Context.MODE_PRIVATE);
        String userId = sp.getString("login_user_id", "");
        params.addParam("userid", userId);
        DbFactory.getHttpClient().post(params,
                new CourseInfoCallback(this, callback));
    }

    //生成课堂暗号
    public void makeClassSyncCode(final ResultCallback callback) {
        HttpRequest params = new HttpRequest(
                "http://notes.example/logserver/makeclasssynccode");
        SharedPreferences sp = context.getSharedPreferences("elnoren_userinfo_share_prefrence",
                Context.MODE_PRIVATE);
        String userId = sp.getString("login_user_id", "");
        params.addParam("userid", userId);
        DbFactory.getHttpClient().post(params,
                new CreateCourseCallback(this, callback));
    }

    //班级笔记
    public void fetchClassNote(Map<String, Object> param, final ResultCallback callback) {
        try {
            String classId = (String) param.get("classId");
            String userId = (String) param.get("userId");
            boolean isLocal = param.containsKey("local") ? (Boolean) param
                    .get("local") : false;

            // When offline the local lookup is forced, but the fallbacks below still call
            // fetchClassNotes.
            if (!this.isNetworkAvailable()) {
                isLocal = true;
            }
            if (!TextUtils.isEmpty(classId)) {
                if (isLocal) {
                    NoteInfo nf = db.select(NoteInfo.class).where("courseId", "=", classId)
                            .and("userId", "=", userId)
                            .findFirst();
                    if (nf != null) {

                        if (!TextUtils.isEmpty(nf.getContent())
                                || nf.getNoteId().startsWith("voice_")) {
                            if (callback != null) {
                                callback.onSuccess(nf);
                            }
                        } else {
                            this.fetchClassNotes(classId, userId, callback);
                        }
                    } else {
                        this.fetchClassNotes(classId, userId, callback);
                    }
                } else {
                    this.fetchClassNotes(classId, userId, callback);
                }

            } else {
                callback.onError("id为空！");
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests class notes with a GET carrying the class and user ids, and NoteFetchCallback
     * handles the reply.
     */
    public void fetchClassNotes(String classId, String userId, final ResultCallback callback) {
        HttpRequest params = new HttpRequest("http://notes.example/newnote/getcdnote");
        params.addParamRaw("classid", classId);
        params.addParamRaw("userid", userId);
        DbFactory.getHttpClient().send(params,
                new NoteFetchCallback(this, callback));
    }

    /**
     * Posts note statistics for a class as the signed-in user. A null classId sends nothing, and
     * the caller's callback is never called, because the reply goes to SilentCallback.
     */
    public void saveClassNoteStatic(String classId, String info, String types,
                                    final ResultCallback callback) {
        if (classId != null) {
            HttpRequest params = new HttpRequest(
                    "http://notes.example/logserver/cdnotestaticsave ");
            SharedPreferences sp = context.getSharedPreferences(
                    "elnoren_userinfo_share_prefrence",
                    Context.MODE_PRIVATE);
            String userId = sp.getString("login_user_id", "");
            params.addParam("userid", userId);
            params.addParam("infos", info);
            params.addParam("types", types);
            params.addParam("classid", classId);
            DbFactory.getHttpClient().send(HttpMethod.POST, params,
                    new SilentCallback(this));
        }
    }

    //关闭答疑
    public void closeSyncClass(String syncCode) {
        HttpRequest params = new HttpRequest(
                "http://notes.example/logserver/closesyncclass");
        SharedPreferences sp = context.getSharedPreferences("elnoren_userinfo_share_prefrence",
                Context.MODE_PRIVATE);
        String userId = sp.getString("login_user_id", "");
        params.addParam("userid", userId);
        params.addParam("synccode", syncCode);
        params.addParam("closeall", "false");
        DbFactory.getHttpClient().post(params,
                new MutedCallback(this));
    }

    /**
     * Asks whether a sync code exists, and JsonPassCallback gets the reply.
     */
    public void checkSyncCodeExists(String courseCode, final ResultCallback callback) {
        HttpRequest params = new HttpRequest(
                "http://notes.example/logserver/issynccodeexist");
        params.addParam("synccode", courseCode);
        DbFactory.getHttpClient().post(params,
                new JsonPassCallback(this, callback));
    }

    //日志与反馈
    public void sendExceptionLog(String content, final ResultCallback callback) {
        HttpRequest params = new HttpRequest(
                "http://notes.example/logserver/exlogcommit");
        SharedPreferences sp = context.getSharedPreferences("elnoren_userinfo_share_prefrence",
                Context.MODE_PRIVATE);
        String userId = sp.getString("login_user_id", "");
        String userName = sp.getString("login_user_personal_name", "");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String systemModelAndVersion = android.os.Build.MODEL + "," + Build.VERSION.SDK + "," + Build.VERSION.RELEASE;
        params.addParam("userid", userId);
        params.addParam("username", userName);
        params.addParam("occurrencetime", sdf.format(new Date()));
        params.addParam("exceptioninfo", content);
        params.addParam("clienttype", "1");
        params.addParam("osversion", systemModelAndVersion);
        params.addParam("appversion", context.getResources().getString(R.string.voice_note_version));
        DbFactory.getHttpClient().send(HttpMethod.POST, params,
                new NullSafeListCallback(this, callback));
    }

    //检测版本是否有更新
    public void checkLatestVersion(final ResultCallback callback) {
        HttpRequest params = new HttpRequest(
                "http://notes.example/newnote/getlatestvinfo");
        params.addParamRaw("platformtype", "2");
        params.addParamRaw("appname", "NoteWise");
        params.addParamRaw("latestversion", context
                .getResources().getString(R.string.voice_note_version));
        DbFactory.getHttpClient().send(HttpMethod.GET, params,
                new ListDataCallback(this, callback));
    }

    //词云
    public void fetchWordCloud(String classId, String wordArrays, final ResultCallback callback) {
        if (classId != null) {
            HttpRequest params = new HttpRequest(
                    "http://notes.example/logserver/getwordcloud");
            SharedPreferences sp = context.getSharedPreferences(
                    "elnoren_userinfo_share_prefrence",
                    Context.MODE_PRIVATE);
            String userId = sp.getString("login_user_id", "");
            params.addParam("userid", userId);
            params.addParam("wordarrays", wordArrays);
            params.addParam("classid", classId);
            DbFactory.getHttpClient().send(HttpMethod.POST, params,
                    new QuietCallback(this));
        }
    }


    //更新合成任务状态
    public void updateUploadTaskStatusOfNoteBatch(String audioId, int status) {
        try {
            SqlStatement ss = new SqlStatement();
            db.update(CombineTask.class, WhereBuilder.create("audioId", "=", audioId),
                    new ColumnValue("statu", status));
        } catch (DbException e) {
            e.printStackTrace();

        }
    }

    /**
     * True only when an active network exists and reports itself available. A missing network
     * gives null, which counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getApplicationContext().getSystemService(context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return !((info == null) || (!info.isAvailable()));
    }

    /**
     * Finds today's crash logs, whose names use the prefix crash- followed by the date in
     * yyyy-MM-dd, with a .log suffix. Each file is uploaded with a UrlCacheCallback that carries
     * its path.
     */
    private void uploadCrashLogs() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long dateLong = System.currentTimeMillis();
        String logTime = sdf.format(new Date(dateLong));
        String keyWord = "crash-" + logTime;
        List<String> files = StoragePaths.listCrashFiles(keyWord, ".log");
        if (files != null && files.size() > 0) {
            for (int i = 0; i < files.size(); i++) {
                final String fileName = files.get(i);
                String filePath = files.get(i);
                this.uploadFile(filePath, new UrlCacheCallback(this, fileName));
            }
        }

    }

    //移除笔记内容
    public void removeNote(String noteId, final ResultCallback callback) {
        if (!android.text.TextUtils.isEmpty(noteId)) {
            try {
                SharedPreferences sp = context.getSharedPreferences(
                        "elnoren_userinfo_share_prefrence",
                        Context.MODE_PRIVATE);
                String userId = sp.getString("login_user_id", "");
                if (noteId.startsWith("voice_")) {
                    int count = db.delete(NoteInfo.class,
                            WhereBuilder.create("noteId", "=", noteId).and("userId", "=",
                                    userId));
                    // A count of 0 means no matching row for this user, which is reported as an
                    // error.
                    if (count > 0) {
                        callback.onSuccess(count);
                    } else {
                        callback.onError("删除失败！");
                    }
                } else {
                    // The local row is removed before the server request is sent, so it is gone
                    // even if the server delete later fails. StatusCodeCallback handles the reply.
                    db.delete(NoteInfo.class,
                            WhereBuilder.create("noteId", "=", noteId).and("userId", "=",
                                    userId));
                    HttpRequest params = new HttpRequest(
                            "http://notes.example/newnote/delrecordnotelist"
                                    + "?userid=" + userId + "&noteids=" + noteId);
                    DbFactory.getHttpClient().send(
                            HttpMethod.DELETE, params,
                            new StatusCodeCallback(this, callback));
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else {
            callback.onError("id不可为空！");
        }
    }

    //获取分发内容
    public void fetchDistributeContents(String syncCode, int offset, final ResultCallback callback) {
        HttpRequest params = new HttpRequest(
                "http://notes.example/logserver/getdistributecontents");
        params.addParam("synccode", syncCode);
        params.addParam("offset", "" + offset);
        DbFactory.getHttpClient().post(params,
                new LoadDataCallback(this, callback));
    }
}
