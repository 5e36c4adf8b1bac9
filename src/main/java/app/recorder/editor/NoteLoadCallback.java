/*
 * Loads a note into the player. It stores the note on the GarvoTorPresenter and works out where
 * its audio lives and how long it is. It then binds RecorderService through a new
 * RecorderConnection and fills the presenter's item list with a title item followed by the note's
 * saved objects. The presenter is reached through its static accessors and its public connection
 * field. The PlayerCallback hears about errors, time, readiness and success in that order. The
 * Activity is held weakly, so starting and binding the service are skipped once it is gone.
 */
package app.recorder.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.ui.listener.ResultCallback;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnevio.garvotor.entity.NoteInfo;
import com.selnevio.garvotor.entity.VoiceNoteItem;
import com.selnevio.garvotor.service.RecorderService;

import app.common.json.JsonUtils;
import app.storage.recording.StoragePaths;
import app.core.util.TimeUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/* 加载笔记回调 */
public class NoteLoadCallback implements ResultCallback<NoteInfo> {
    public final GarvoTorPresenter editor;
    /**
     * Untyped weak reference to the hosting Activity; it is cast back to Activity before the
     * service is started.
     */
    public final WeakReference activityRef;
    public final PlayerRepository.PlayerCallback listener;

    public NoteLoadCallback(GarvoTorPresenter editor, PlayerRepository.PlayerCallback listener, WeakReference activityRef) {
        this.editor = editor;
        this.listener = listener;
        this.activityRef = activityRef;
    }

    @Override
    public void onSuccess(NoteInfo data) {
        try {
            if (data != null) {
                // The note is stored before its content is checked, so a note with empty content
                // still becomes the current note even though an error is reported.
                GarvoTorPresenter.setCurrentNote(editor, data);
                String content = data.getContent();
                if (!TextUtils.isEmpty(content)) {
                    JSONObject obj = JsonUtils.parseObject(content);
                    String noteid = data.getNoteId();
                    // An empty update time falls back to the creation time. Either is expected as
                    // yyyy-MM-dd HH:mm:ss; any other form throws ParseException, which ends the
                    // method with only a stack trace and no listener callback.
                    String uptime = TextUtils.isEmpty(data.getUpdateTime()) ? data.getCreateTime() : data.getUpdateTime();
                    Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(uptime);
                    String time = new SimpleDateFormat("yyyyMMddHHmmss").format(d);
                    // The default local path is <audio cache dir><noteId>_<fourteen-digit
                    // yyyyMMddHHmmss>.m4a.
                    String path = StoragePaths.getAudioCacheDir() + noteid + "_" + time + ".m4a";
                    // recordTime is read as seconds and turned into milliseconds, so 90 becomes
                    // 90000; an absent key gives 0.
                    long recordTime = obj.containsKey("recordTime") ? obj.getLong("recordTime") : 0l;
                    long duration = recordTime * 1000;

                    final String fileUrl = obj.getString("recordFileUrl");
                    // For status 1 or 0, a recordFileUrl that does not start with http in any case
                    // (so https too) is treated as a local path and replaces the cache path. Any
                    // other status keeps the cache path.
                    if (data.getStatu() == 1) {
                        if (fileUrl != null && !fileUrl.toLowerCase().startsWith("http")) {
                            path = fileUrl;
                        }
                    } else if (data.getStatu() == 0) {
                        if (fileUrl != null && !fileUrl.toLowerCase().startsWith("http")) {
                            path = fileUrl;
                        }
                    }
                    File file = new File(path);
                    // A missing file and an empty URL each send the message to the listener but do
                    // not stop loading, so both messages can arrive and setup still continues.
                    if (!file.exists()) {
                        listener.onDownloadResult("音频文件不存在！", true);
                    }
                    if (TextUtils.isEmpty(fileUrl)) {
                        listener.onDownloadResult("音频文件不存在！", true);
                    }
                    GarvoTorPresenter.setUserId(editor, fileUrl);
                    GarvoTorPresenter.setTitle(editor, data.getTitle());
                    GarvoTorPresenter.setDuration(editor, TimeUtils.formatDuration(duration));
                    if (this.listener != null) {
                        // The formatted duration is parsed back so the listener gets the total
                        // both as milliseconds and as display text.
                        this.listener.onTimeChanged(TimeUtils.parseDuration(GarvoTorPresenter.getDuration(editor)), GarvoTorPresenter.getDuration(editor));
                    }
                    // The connection must be assigned before binding, because bindService is
                    // handed editor.connection itself.
                    editor.connection = editor.new RecorderConnection(this.activityRef, false, duration, path, fileUrl, false, this.listener);
                    if (this.activityRef != null) {
                        Activity ctx = (Activity) this.activityRef.get();
                        if (ctx != null) {
                            ctx.startService(new Intent(ctx, RecorderService.class));
                            ctx.bindService(new Intent(ctx, RecorderService.class), editor.connection, Context.BIND_AUTO_CREATE);
                        }
                    }
                    // 添加标题项
                    VoiceNoteItem title = new VoiceNoteItem();
                    title.setFileType(VoiceNoteItem.Type.TITLE);
                    title.setId(UUID.randomUUID().toString().replaceAll("-", ""));
                    title.setFileContent(GarvoTorPresenter.getTitle(editor));
                    title.setNoteInfo(data);
                    // The title item goes in first so it heads the list; the noteObjects array is
                    // round-tripped through JSON text to become VoiceNoteItem instances appended
                    // after it.
                    GarvoTorPresenter.getItems(editor).add(title);

                    JSONArray items = obj.getJSONArray("noteObjects");
                    if (items != null && items.size() > 0) {
                        String json = items.toJSONString();
                        GarvoTorPresenter.getItems(editor).addAll(JsonUtils.parseArray(json, VoiceNoteItem.class));
                    }
                    // Dividers are inserted only once all items are present; onPrepared fires
                    // before the progress thread starts.
                    GarvoTorPresenter.runInsertDividers(editor);
                    if (this.listener != null) {
                        this.listener.onPrepared();
                    }
                    GarvoTorPresenter.runStartProgressThread(editor);
                    this.listener.onSuccess(data);
                } else {
                    listener.onError("加载数据错误，请重新尝试");
                }
            } else {
                listener.onError("加载数据错误，请重新尝试");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String errorString) {
        this.listener.onError(errorString);
    }
}
