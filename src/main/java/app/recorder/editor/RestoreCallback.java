/*
 * Reopens playback for a note after RestoreNotesTask fetches its detail. It stores the note on the
 * task's GarvoTorPresenter, builds a RecorderConnection, and starts and binds RecorderService
 * through the task's Activity. Unlike the normal load, it leaves the item list alone, since the
 * task fills that from its saved file. The connection depends on three cases: content without an
 * audio URL, content with one, or no content but a voice_ note id. Anything else goes to the
 * listener as an error.
 */
package app.recorder.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import app.ui.listener.ResultCallback;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.garvotor.entity.NoteInfo;
import com.selnevio.garvotor.service.RecorderService;

import app.common.json.JsonUtils;
import app.storage.recording.StoragePaths;
import app.core.util.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/* 还原回调 */
public class RestoreCallback implements ResultCallback<NoteInfo> {
    public final RestoreNotesTask task;

    public RestoreCallback(RestoreNotesTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(NoteInfo data) {
        Log.i("GarvoTorActivity", JsonUtils.toJSONString(data));
        try {
            if (data != null) {
                // Stored before any check, so the note becomes current even when an error follows.
                GarvoTorPresenter.setCurrentNote(task.editor, data);
                String content = data.getContent();
                if (!TextUtils.isEmpty(content)) {
                    JSONObject obj = JsonUtils.parseObject(content);
                    String fileUrl = obj.getString("recordFileUrl");
                    if (TextUtils.isEmpty(fileUrl)) {
                        // With no audio URL, the connection gets zero duration and null paths.
                        // Every connection built here passes true as the sixth argument, where
                        // NoteLoadCallback passes false.
                        task.editor.connection = task.editor.new RecorderConnection(task.activityRef, false, 0l, null, null, true, task.listener);
                        if (task.activityRef != null) {
                            Activity ctx = (Activity) task.activityRef.get();
                            if (ctx != null) {
                                ctx.startService(new Intent(ctx, RecorderService.class));
                                ctx.bindService(new Intent(ctx, RecorderService.class), task.editor.connection, Context.BIND_AUTO_CREATE);
                            }
                        }
                    } else {
                        String noteid = data.getNoteId();
                        String uptime = TextUtils.isEmpty(data.getUpdateTime()) ? data.getCreateTime() : data.getUpdateTime();
                        // Uses the same path rule as the normal load: the update time, or else the
                        // creation time, in yyyy-MM-dd HH:mm:ss, turned into fourteen digits. A
                        // ParseException stops everything with only a stack trace, so no
                        // connection is built.
                        Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(uptime);
                        String time = new SimpleDateFormat("yyyyMMddHHmmss").format(d);
                        String path = StoragePaths.getAudioCacheDir() + noteid + "_" + time + ".m4a";
                        long recordTime = obj.containsKey("recordTime") ? obj.getLong("recordTime") : 0l;
                        // Converts seconds to milliseconds, so 45 gives 45000. The listener is
                        // called here without a null check, so this case needs a listener.
                        long duration = recordTime * 1000;
                        GarvoTorPresenter.setDuration(task.editor, TimeUtils.formatDuration(duration));
                        task.listener.onTimeChanged(TimeUtils.parseDuration(GarvoTorPresenter.getDuration(task.editor)), GarvoTorPresenter.getDuration(task.editor));

                        final String audioUrl = obj.getString("recordFileUrl");
                        // For status 1 or 0, a URL not starting with http is a local file and
                        // replaces the cache path.
                        if (data.getStatu() == 1) {
                            if (audioUrl != null && !audioUrl.toLowerCase().startsWith("http")) {
                                path = audioUrl;
                            }
                        } else if (data.getStatu() == 0) {
                            if (audioUrl != null && !audioUrl.toLowerCase().startsWith("http")) {
                                path = audioUrl;
                            }
                        }
                        // The URL is stored through setUserId, just as in the normal load.
                        GarvoTorPresenter.setUserId(task.editor, audioUrl);
                        task.editor.connection = task.editor.new RecorderConnection(task.activityRef, false, duration, path, audioUrl, true, task.listener);
                        if (task.activityRef != null) {
                            Activity ctx = (Activity) task.activityRef.get();
                            if (ctx != null) {
                                ctx.startService(new Intent(ctx, RecorderService.class));
                                ctx.bindService(new Intent(ctx, RecorderService.class), task.editor.connection, Context.BIND_AUTO_CREATE);
                            }
                        }
                    }
                } else {
                    // A note without content can still be restored when its id starts with voice_;
                    // it then gets an empty connection like the no-URL case.
                    if (data.getNoteId().startsWith("voice_")) {
                        task.editor.connection = task.editor.new RecorderConnection(task.activityRef, false, 0l, null, null, true, task.listener);
                        if (task.activityRef != null) {
                            Activity ctx = (Activity) task.activityRef.get();
                            if (ctx != null) {
                                ctx.startService(new Intent(ctx, RecorderService.class));
                                ctx.bindService(new Intent(ctx, RecorderService.class), task.editor.connection, Context.BIND_AUTO_CREATE);
                            }
                        }
                    } else {
                        task.listener.onError("加载数据错误，请重新尝试");
                    }
                }
            } else {
                task.listener.onError("加载数据错误，请重新尝试");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String errorString) {
        this.task.listener.onError(errorString);
    }
}
