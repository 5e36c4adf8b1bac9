/*
 * Turns a fetched note into editor state. It resolves a local audio file for the note and rejects
 * the note if that file or its recorded URL is missing. Otherwise it stores the title and
 * duration, starts and binds the recorder service for that file, and adds a title item followed by
 * the note's saved items. Every rejection shows a toast and finishes the activity, except a bad
 * timestamp, which is only printed.
 */
package app.garvotor.listeners;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.entity.NoteInfo;
import com.selnevio.garvotor.entity.VoiceNoteItem;
import com.selnevio.garvotor.service.RecorderService;

import app.common.json.JsonUtils;
import app.storage.recording.StoragePaths;
import app.core.util.TimeUtils;
import app.ui.listener.ResultCallback;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * 远程笔记加载回调。
 */
public class NoteLoadCallback2 implements ResultCallback<NoteInfo> {

    public final GarvoTorActivity activity;

    public NoteLoadCallback2(GarvoTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final NoteInfo result){
        // The dialog is dismissed first so that it closes on every exit path below.
        if (GarvoTorActivity.getLoadingDialog(activity) != null) {
            GarvoTorActivity.getLoadingDialog(activity).dismiss();
        }
        try {
            if (result != null) {
                //加载笔记信息，绑定到界面组件
                GarvoTorActivity.setNoteInfo(activity, result);
                String content = result.getContent();
                if (!TextUtils.isEmpty(content)) {
                    final JSONObject contentObj = JsonUtils.parseObject(content);
                    String noteId = result.getNoteId();
                    // The update time is preferred; the create time is used only when the update
                    // time is empty.
                    String dateStr = TextUtils.isEmpty(result.getUpdateTime()) ? result.getCreateTime() : result.getUpdateTime();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = sdf.parse(dateStr);
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMddHHmmss");
                    String dateStr2 = sdf2.format(date);
                    // The default cache name is the note id, an underscore and the timestamp
                    // rewritten from yyyy-MM-dd HH:mm:ss to the digits-only yyyyMMddHHmmss. For
                    // example, note id n1 gives n1_ followed by 14 digits and .m4a.
                    String audioFilePath = StoragePaths.getAudioCacheDir() + noteId + "_" + dateStr2 + ".m4a";
                    long audioTime = 0l;
                    if (contentObj.containsKey("recordTime")) {
                        audioTime = contentObj.getLong("recordTime").longValue();
                    }
                    // recordTime is scaled by 1000, so 90 becomes 90000 and a missing key stays 0.
                    // A positive mediaTime extra on the launching intent then replaces the scaled
                    // value as is.
                    audioTime = audioTime * 1000;
                    if (activity.getIntent().getLongExtra("mediaTime", 0) > 0) {
                        audioTime = activity.getIntent().getLongExtra("mediaTime", 0);
                    }
                    String remoteAudioFilePath = contentObj.getString("recordFileUrl");
                    // For status 1 or 0, a recordFileUrl that does not start with http (in any
                    // letter case) is used as a local path in place of the cache path. An http
                    // URL, or any other status, keeps the cache path.
                    if (result.getStatu() == 1) {
                        if(remoteAudioFilePath != null && !remoteAudioFilePath.toLowerCase().startsWith("http")){
                            audioFilePath = remoteAudioFilePath;
                        }
                    } else if (result.getStatu() == 0){
                        if(remoteAudioFilePath != null && !remoteAudioFilePath.toLowerCase().startsWith("http")){
                            audioFilePath = remoteAudioFilePath;
                        }
                    }
                    File musicFile = new File(audioFilePath);
                    // The file check runs before the empty-URL check, so a missing file is
                    // reported even when the URL is also empty; both cases show the same toast and
                    // finish.
                    if (!musicFile.exists()) {
                        Toast.makeText(activity, "音频文件不存在！", Toast.LENGTH_SHORT).show();
                        activity.finish();
                        return;
                    }
                    if (TextUtils.isEmpty(remoteAudioFilePath)) {
                        Toast.makeText(activity, "音频文件不存在！", Toast.LENGTH_SHORT).show();
                        activity.finish();
                        return;
                    }
                    GarvoTorActivity.setRecordFileUrl(activity, remoteAudioFilePath);
                    GarvoTorActivity.setNoteTitle(activity, result.getTitle());
                    GarvoTorActivity.setDurationText(activity, TimeUtils.formatTime(audioTime));
                    GarvoTorActivity.getDurationView(activity).setText(GarvoTorActivity.getDurationText(activity));
                    // The connection gets the duration, the local file and the remote URL. The
                    // service is started before binding so that it keeps running when the activity
                    // later unbinds.
                    activity.serviceConnection = activity.new RecorderConnection(false, audioTime, audioFilePath, remoteAudioFilePath, false);
                    activity.startService(new Intent(activity, RecorderService.class));
                    activity.bindService(new Intent(activity, RecorderService.class), activity.serviceConnection, Context.BIND_AUTO_CREATE);
                    VoiceNoteItem titleItem = new VoiceNoteItem();
                    titleItem.setFileType(VoiceNoteItem.Type.TITLE);
                    UUID uuid = UUID.randomUUID();
                    // Stripping the dashes from a random UUID gives a 32-character hex id.
                    titleItem.setId(uuid.toString().replaceAll("-",""));
                    titleItem.setFileContent(GarvoTorActivity.getNoteTitle(activity));
                    titleItem.setNoteInfo(result);    //把原音频信息传过来
                    GarvoTorActivity.getNoteItems(activity).add(titleItem);
                    // Saved items under noteObjects are parsed as VoiceNoteItem and appended after
                    // the title item; a missing or empty array adds nothing more.
                    JSONArray resultArry = contentObj.getJSONArray("noteObjects");
                    if (resultArry != null && resultArry.size() > 0) {
                        GarvoTorActivity.getNoteItems(activity).addAll(JsonUtils.parseArray(resultArry.toJSONString(), VoiceNoteItem.class));
                    }
                    GarvoTorActivity.beforeItemsRefresh(activity);
                    GarvoTorActivity.getItemAdapter(activity).notifyDataSetChanged();
                    GarvoTorActivity.afterItemsRefresh(activity);
                    if (GarvoTorActivity.getLoadingDialog(activity) != null) {
                        GarvoTorActivity.getLoadingDialog(activity).dismiss();
                    }
                } else {
                    Toast.makeText(activity, "加载数据错误，请重新尝试", Toast.LENGTH_SHORT).show();
                    activity.finish();
                }
            } else {
                Toast.makeText(activity, "加载数据错误，请重新尝试", Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        // On a failed fetch only the dialog is closed; the activity stays open with the state it
        // already had.
        if (GarvoTorActivity.getLoadingDialog(activity) != null) {
            GarvoTorActivity.getLoadingDialog(activity).dismiss();
        }
    }
}
