/*
 * Saves the current note to the local database. It shows the loading indicator, reads the
 * recording duration from the bound service, gathers the note's objects, tags and content text,
 * picks a title, packs these into a JSON content string and writes a NoteInfo row with
 * saveOrUpdate. With no service binder it returns right after showing the loading indicator. A
 * database error is printed and clears the activity's saving flag.
 */
package app.garvotor.listeners;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.ex.DbException;
import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.entity.NoteInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

import app.courses.core.data.DbFactory;
import app.courses.core.data.DbManager;
import app.core.common.log.file.writer.AppLogger;
import app.courses.common.AppContextHolder;

/**
 * @描述： 存储任务
 */
public class NoteSaveTask implements Runnable {
    public final GarvoTorActivity activity;
    /**
     * The title typed by the user; an empty or null value makes the task build a default title
     * from the save time.
     */
    public final String noteTitle;

    public NoteSaveTask(GarvoTorActivity activity, String noteTitle) {
        this.activity = activity;
        this.noteTitle = noteTitle;
    }

    @Override
    public void run() {
        GarvoTorActivity.showLoading(activity);
        // A single Date is taken so that the default title and the create time record the same
        // moment.
        Date thisSaveTime = new Date(); //当前存储时间
        if (activity.binder == null) return;
        // Integer division by 1000 drops the remainder, e.g. 125400 becomes 125.
        long recordDuration = activity.binder.getService().getRecordDuration() / 1000;
        Map contentMap = GarvoTorActivity.getNoteContent(activity, GarvoTorActivity.getNoteId(activity));
        // Both values are cast without checks, so they must be JSONArray values, and objectvalue
        // must be present because tags is used below.
        JSONArray objects = (JSONArray) contentMap.get("noteObjects");
        JSONArray tags = (JSONArray) contentMap.get("objectvalue");
        String content = "";
        // The content stays an empty string when the map has no content key, and it becomes the
        // note's abstract text.
        if (contentMap.containsKey("content"))
            content = (String) contentMap.get("content");

        if (TextUtils.isEmpty(noteTitle)) {
            // The default title is a fixed prefix followed by the save time in the MM-dd HH:mm
            // pattern.
            GarvoTorActivity.setNoteTitle(activity, "会议笔记_" + new SimpleDateFormat("MM-dd HH:mm").format(thisSaveTime));
        } else {
            GarvoTorActivity.setNoteTitle(activity, noteTitle);
        }

        JSONObject noteJson = new JSONObject();
        noteJson.put("noteTitle", GarvoTorActivity.getNoteTitle(activity));
        noteJson.put("noteObjects", objects);
        noteJson.put("recordTime", recordDuration);
        noteJson.put("recordFileUrl", GarvoTorActivity.getRecordFileUrl(activity));
        // Each save creates a new random recording file name ending in .m4a, so repeated saves of
        // one note store different names.
        noteJson.put("recordFileName", UUID.randomUUID().toString().replaceAll("-", "") + ".m4a");
        DbManager dbManager = DbFactory.create(AppContextHolder.getInstance().getDbConfig(activity));
        try {
            // An existing NoteInfo is updated in place, so fields not set below, such as an
            // earlier create time, are kept; otherwise a new one is started.
            NoteInfo noteInfo = (GarvoTorActivity.getNoteInfo(activity) != null) ? GarvoTorActivity.getNoteInfo(activity) : new NoteInfo();
            noteInfo.setNoteId(GarvoTorActivity.getNoteId(activity));
            noteInfo.setAbstractText(content);
            noteInfo.setTitle(GarvoTorActivity.getNoteTitle(activity));
            // The note type is "6" for live records and "2" otherwise.
            noteInfo.setNoteType(GarvoTorActivity.isLiveRecord(activity) ? "6" : "2");
            noteInfo.setContent(noteJson.toJSONString());
            noteInfo.setGps(GarvoTorActivity.getGps(activity));
            noteInfo.setClassid(GarvoTorActivity.getClassId(activity));
            noteInfo.setGeographyid(GarvoTorActivity.getGeographyId(activity));
            noteInfo.setObjectvalue(tags.toJSONString());
            String uid = GarvoTorActivity.getPrefs(activity).getString("login_user_id", "");
            String userName = GarvoTorActivity.getPrefs(activity).getString("login_user_personal_name", "");
            // Live records are stored under the live user id; other notes use the logged-in user
            // id from preferences, or an empty string when none is stored.
            noteInfo.setUserId(GarvoTorActivity.isLiveRecord(activity) ? GarvoTorActivity.getLiveUserId(activity) : uid);
            // Ids that start with voice_ always get the save time as their create time; other
            // notes keep a create time they already have.
            if (GarvoTorActivity.getNoteId(activity).startsWith("voice_")) {
                noteInfo.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(thisSaveTime));
            } else {
                if (noteInfo.getCreateTime() == null) {
                    noteInfo.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(thisSaveTime));
                }
            }
            noteInfo.setUsername(userName);
            // The status is set to 5 on every save.
            noteInfo.setStatu(5);
            dbManager.saveOrUpdate(noteInfo);
            // Two log entries follow the save: a fixed message and the whole NoteInfo as JSON,
            // both keyed by the note id.
            AppLogger.info("GarvoTorActivity", "离开页面更新本地数据库", GarvoTorActivity.getNoteId(activity));
            AppLogger.info("GarvoTorActivity", JSON.toJSONString(noteInfo), GarvoTorActivity.getNoteId(activity));
        } catch (DbException e) {
            e.printStackTrace();
            GarvoTorActivity.setSaving(activity, false);
        }
    }
}
