/*
 * Saves the recorder screen's current note to the local database as a NoteInfo record, either as a
 * draft or as a finished note. It stops the recording and captures its duration, gathers the
 * note's items from the activity and settles the title. It then packs the items and recording
 * details into a JSON content string, fills the record and upserts it. A database failure is
 * reported back through setSaveResult(false).
 */
package app.garvotor.listeners;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.ex.DbException;
import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.entity.NoteInfo;

import app.courses.core.data.DbFactory;
import app.courses.core.data.DbManager;
import app.core.common.log.file.writer.AppLogger;
import app.courses.common.AppContextHolder;
import app.common.json.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

public class NoteSaveTask2 implements Runnable {

    public final GarvoTorActivity activity;
    public final String title;
    /**
     * True stores the note with status 0; false stores it with status 1.
     */
    public final boolean isDraft;

    public NoteSaveTask2(GarvoTorActivity activity, String title, boolean isDraft) {
        this.activity = activity;
        this.title = title;
        this.isDraft = isDraft;
    }

    @Override
    public void run() {
        Date date = new Date();
        // The duration is read before finishRecording so that it belongs to the recording being
        // saved. Integer division by 1000 truncates, so for example 65400 becomes 65.
        long duration = activity.serviceHelper.getService().getRecordDuration() / 1000;
        activity.serviceHelper.getService().finishRecording();
        Map<String, Object> retMaps = GarvoTorActivity.getNoteParams(activity, GarvoTorActivity.getNoteId(activity));
        JSONArray noteObjects = (JSONArray) retMaps.get("noteObjects");
        JSONArray objectvalue = (JSONArray) retMaps.get("objectvalue");
        // If the map has no content, an empty string is used, and that becomes the stored abstract
        // text.
        String content = retMaps.containsKey("content") ? (String) retMaps.get("content") : "";
        // A null or empty title gets a default: a fixed prefix plus the save time formatted as
        // month-day hour:minute.
        if (TextUtils.isEmpty(title)) {
            GarvoTorActivity.setNoteTitle(activity, "会议笔记_" + new SimpleDateFormat("MM-dd HH:mm").format(date));
        } else {
            GarvoTorActivity.setNoteTitle(activity, title);
        }

        JSONObject json = new JSONObject();
        json.put("noteTitle", GarvoTorActivity.getTitle(activity));
        json.put("noteObjects", noteObjects);
        json.put("recordTime", duration);
        json.put("recordFileUrl", GarvoTorActivity.getRecordFileUrl(activity));
        // Every save generates a fresh file name: a random UUID with its hyphens removed (32 hex
        // characters) plus ".m4a".
        json.put("recordFileName", UUID.randomUUID().toString().replaceAll("-", "") + ".m4a");

        DbManager dbManager = DbFactory.create(AppContextHolder.getInstance().getDbConfig(activity));
        try {
            NoteInfo notes;
            // An existing NoteInfo held by the activity is updated in place. Otherwise a new
            // record is created, and it receives the same note id below.
            if (GarvoTorActivity.getNoteInfo(activity) != null) {
                notes = GarvoTorActivity.getNoteInfo(activity);
            } else {
                notes = new NoteInfo();
            }
            notes.setNoteId(GarvoTorActivity.getNoteId(activity));
            notes.setAbstractText(content);
            notes.setTitle(GarvoTorActivity.getTitle(activity));
            // Special mode stores note type "6" and takes the owner from the activity's person id.
            // Normal mode stores type "2" and uses the logged-in user id from shared preferences.
            notes.setNoteType(GarvoTorActivity.isSpecialMode(activity) ? "6" : "2");
            notes.setContent(json.toJSONString());
            notes.setGps(GarvoTorActivity.getGps(activity));
            notes.setClassid(GarvoTorActivity.getClassId(activity));
            notes.setGeographyid(GarvoTorActivity.getGeographyId(activity));
            notes.setObjectvalue(objectvalue.toJSONString());
            String currentUserId = GarvoTorActivity.getSharedPrefs(activity).getString("login_user_id", "");
            String currentUserName = GarvoTorActivity.getSharedPrefs(activity).getString("login_user_personal_name", "");
            notes.setUserId(GarvoTorActivity.isSpecialMode(activity) ? GarvoTorActivity.getPersonId(activity) : currentUserId);
            // Note ids starting with "voice_" always get the current time as their creation time.
            // Other notes keep any existing creation time and only get one when none is set.
            if (GarvoTorActivity.getNoteId(activity).startsWith("voice_")) {
                notes.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date));
            } else {
                if (notes.getCreateTime() == null) {
                    notes.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date));
                }
            }
            notes.setUsername(currentUserName);

            if (isDraft) {
                notes.setStatu(0);
            } else {
                notes.setStatu(1);
            }
            // saveOrUpdate either inserts a new row or updates the row with the same key.
            dbManager.saveOrUpdate(notes);

            AppLogger.info("GarvoTorActivity", JsonUtils.toJSONString(notes), GarvoTorActivity.getNoteId(activity));
        } catch (DbException e) {
            e.printStackTrace();
            GarvoTorActivity.setSaveResult(activity, false);
        }
    }
}
