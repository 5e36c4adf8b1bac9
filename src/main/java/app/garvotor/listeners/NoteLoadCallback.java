/*
 * Receives a loaded note and sets up the recorder screen for it. It stores the note on the
 * activity, checks whether the content names a recording, then starts and binds RecorderService
 * with a RecorderConnection built for that case. Content with no recordFileUrl, or empty content
 * on an id starting with voice_, gets a connection with no file. Content with a recording gets a
 * cache path, a duration and the stored URL, and the duration label is updated. A null note, or
 * empty content on any other id, shows a toast and closes the activity.
 */
package app.garvotor.listeners;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import app.storage.recording.StoragePaths;
import app.core.util.TimeUtils;
import app.common.json.JsonUtils;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.entity.NoteInfo;
import com.selnevio.garvotor.service.RecorderService;

import app.ui.listener.ResultCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NoteLoadCallback implements ResultCallback<NoteInfo> {
    /**
     * Only task.activity is used; it is the GarvoTorActivity whose fields and service binding this
     * callback sets.
     */
    public final RecorderRestoreTask task;

    public NoteLoadCallback(RecorderRestoreTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(NoteInfo noteInfo) {
        Log.i("GarvoTorActivity", JsonUtils.toJSONString(noteInfo));

        try {
            // Stays empty on every branch except the one with a recording, where it becomes the
            // cache path.
            String curDateFileName = "";
            if (noteInfo != null) {
                GarvoTorActivity.setNoteInfo(task.activity, noteInfo);

                String content = noteInfo.getContent();
                // Stays 0 unless the content has recordTime, so both no-file connections always
                // start with zero duration.
                long durationMs = 0;

                if (!TextUtils.isEmpty(content)) {
                    JSONObject contentObj = JsonUtils.parseObject(content);

                    //如果为空则为文本笔记，就没有附加的音频为空，直接开启RecorderService即可
                    if (TextUtils.isEmpty(contentObj.getString("recordFileUrl"))) {
                        task.activity.serviceConnection = task.activity.new RecorderConnection(
                                false,
                                durationMs,
                                null,
                                null,
                                true);
                        // The service is started as well as bound, so it keeps running after the
                        // binding is released.
                        task.activity.startService(new Intent(task.activity, RecorderService.class));
                        task.activity.bindService(new Intent(task.activity, RecorderService.class), task.activity.serviceConnection, Context.BIND_AUTO_CREATE);
                    } else {
                        String noteId = noteInfo.getNoteId();
                        // The update time is preferred; a note with an empty update time falls
                        // back to its creation time.
                        String updateTime = TextUtils.isEmpty(noteInfo.getUpdateTime()) ? noteInfo.getCreateTime() : noteInfo.getUpdateTime();
                        // A time string not in "yyyy-MM-dd HH:mm:ss" form throws ParseException.
                        // That exception is caught below, before any duration or service work is
                        // done.
                        Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(updateTime);
                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMddHHmmss");
                        // Drops the separators and keeps 14 digits, so the time can form part of a
                        // file name.
                        String saveDateString = sdf1.format(d);

                        // The cache name is the note id, an underscore, the 14-digit time and
                        // ".m4a". A note updated again therefore maps to a different cache file.
                        curDateFileName = StoragePaths.getAudioCacheDir() + noteId + "_" + saveDateString + ".m4a";
                        if (contentObj.containsKey("recordTime")) {
                            // recordTime is taken as seconds; for example, 75 becomes 75000 ms.
                            durationMs = contentObj.getLong("recordTime") * 1000;
                        }
                        String timeStr = TimeUtils.formatDuration(durationMs);
                        GarvoTorActivity.setDurationText(task.activity, timeStr);
                        // The text is stored on the activity first, then read back to fill the
                        // duration view.
                        GarvoTorActivity.getDurationView(task.activity).setText(GarvoTorActivity.getDurationText(task.activity));

                        String fileUrl = contentObj.getString("recordFileUrl");

                        String curFileName = curDateFileName;
                        // Status 1 and status 0 follow the same rule. A URL that does not start
                        // with "http" (any case) is used as a local path instead of the cache
                        // path. Any other status, or an http URL, keeps the cache path.
                        if (noteInfo.getStatu() == 1) {
                            if (fileUrl != null && !fileUrl.toLowerCase().startsWith("http")) {
                                curFileName = fileUrl;
                            }
                        } else if (noteInfo.getStatu() == 0) {
                            if (fileUrl != null && !fileUrl.toLowerCase().startsWith("http")) {
                                curFileName = fileUrl;
                            }
                        }
                        // Stores the raw URL whether it is remote or local.
                        GarvoTorActivity.setRecordFileUrl(task.activity, fileUrl);
                        // The connection gets both the file to use and the original URL, so it can
                        // tell a local path from a remote one.
                        task.activity.serviceConnection = task.activity.new RecorderConnection(
                                false,
                                durationMs,
                                curFileName,
                                fileUrl,
                                true);
                        task.activity.startService(new Intent(task.activity, RecorderService.class));
                        task.activity.bindService(new Intent(task.activity, RecorderService.class), task.activity.serviceConnection, Context.BIND_AUTO_CREATE);
                    }
                }

                //如果为空但是是语音笔记，就没有附加的音频，直接开启RecorderService即可
                else if (noteInfo.getNoteId().startsWith("voice_")) {
                    // Content is empty but the id marks a voice note, so the service starts with
                    // no file and zero duration.
                    task.activity.serviceConnection = task.activity.new RecorderConnection(
                            false,
                            durationMs,
                            null,
                            null,
                            true);
                    task.activity.startService(new Intent(task.activity, RecorderService.class));
                    task.activity.bindService(new Intent(task.activity, RecorderService.class), task.activity.serviceConnection, Context.BIND_AUTO_CREATE);
                } else {
                    // Empty content on an id without the voice_ prefix counts as a load failure.
                    // It shows a toast and closes the screen.
                    Toast.makeText(task.activity, "\u52a0\u8f7d\u6570\u636e\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u5c1d\u8bd5", Toast.LENGTH_SHORT).show();
                    task.activity.finish();
                }
            } else {
                // A null note is handled like an unusable one: same toast, same close.
                Toast.makeText(task.activity, "\u52a0\u8f7d\u6570\u636e\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u5c1d\u8bd5", Toast.LENGTH_SHORT).show();
                task.activity.finish();
            }
        } catch (ParseException e) {
            // Only a bad date ends up here. The note is already stored on the activity, but no
            // service is started and the screen stays open.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String errMsg) {
        // An error only dismisses the loading dialog when one exists; the activity is not closed.
        if (GarvoTorActivity.getLoadingDialog(task.activity) != null) {
            GarvoTorActivity.getLoadingDialog(task.activity).dismiss();
        }
    }
}
