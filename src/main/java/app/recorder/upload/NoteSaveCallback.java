/*
 * Handles the server's reply to saving a note and keeps local data and the UI in step with it.
 * onSuccess cancels the notification and parses the reply; when statu is true and data carries the
 * server id, it either renames a voice_ note to that id or marks the note status 2, then moves the
 * recording to a name built from that id and recordDate, and broadcasts finishSaveAction. When
 * statu is false, or onError fires, the note is marked status 1 and errorSaveAction is broadcast
 * with noteId. onFinished cancels the notification again.
 */
package app.recorder.upload;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import app.common.json.JsonUtils;
import app.core.common.log.file.writer.AppLogger;
import app.courses.net.callbacks.NoteDataManager;
import app.storage.recording.StoragePaths;
import app.recorder.util.AppRouter;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.common.Callback;
import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.broadcast.UploadBroadCastReceiver;
import com.selnevio.garvotor.entity.NoteInfo;
import com.selnevio.garvotor.service.UploadService;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NoteSaveCallback implements Callback.CommonCallback<String> {
    public final UploadService uploadService;
    public final NoteInfo noteInfo;
    public final String noteId;
    public final Date recordDate;

    public NoteSaveCallback(UploadService uploadService, NoteInfo noteInfo, String noteId, Date recordDate) {
        this.uploadService = uploadService;
        this.noteInfo = noteInfo;
        this.noteId = noteId;
        this.recordDate = recordDate;
    }

    @Override
    public void onSuccess(String result) {
        AppLogger.info("UploadService", result, noteInfo.getNoteId());
        AppRouter.getInstance().cancelNotification(uploadService, GarvoTorActivity.NOTIFICATION_ID);
        JSONObject object = JsonUtils.parseObject(result);
        // Success is decided only by the boolean statu field; the data field carries the
        // server-side note id used both for the rename and for the new file name.
        if (object.getBoolean("statu")) {
            AppLogger.info("UploadService", "数据保存到服务器成功！", noteInfo.getNoteId());
            // With empty data no local update or file move happens, yet finishSaveAction is still
            // broadcast below.
            if (!TextUtils.isEmpty(object.getString("data"))) {
                NoteDataManager mNetWorkManager = new NoteDataManager(uploadService);
                // Notes whose id starts with voice_ are renamed to the server id; any other note
                // keeps its id and is only given status 2.
                if (noteId.startsWith("voice_")) {
                    if (mNetWorkManager.renameNote(noteId, object.getString("data"))) {
                        AppLogger.info("UploadService", "更新本地笔记成功，原始笔记id为：" + noteId + ",更新服务器id为:" + object.getString("data"), noteId);
                    } else {
                        AppLogger.error("UploadService", "更新本地笔记失败，笔记id为：" + noteId, noteId);
                    }
                } else {
                    mNetWorkManager.updateNoteStatu(noteId, 2);
                }

                //移动文件到新的地址，和笔记ID关联
                String fileName2 = new SimpleDateFormat("yyyyMMddHHmmss").format(recordDate);
                String srcPath = StoragePaths.resolveWavPath(noteId, ".m4a");
                // The pattern gives fourteen digits from year to second, so for data "123" the new
                // name is "123_" followed by those digits and ".m4a".
                String newPath = object.getString("data") + "_" + fileName2 + ".m4a";
                if (StoragePaths.moveToAudioCache(srcPath, newPath)) {//将录音文件名称修改为和保存之后的笔记id一致
                    AppLogger.info("UploadService", "移动文件成功", noteInfo.getNoteId());
                } else {
                    // A failed move is only logged; the save still counts as successful and the
                    // success broadcast is sent.
                    AppLogger.info("UploadService", "移动文件失败", noteInfo.getNoteId());
                }
            }
            //发送广播告诉UI已经保存成功
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(uploadService);
            Intent intent = new Intent();
            intent.setAction(UploadBroadCastReceiver.finishSaveAction);
            // The success broadcast carries only allData true, with no note id.
            intent.putExtra("allData", true);
            localBroadcastManager.sendBroadcast(intent);
        } else {
            AppLogger.error("UploadService", "数据保存到服务器错误！", noteInfo.getNoteId());
            AppLogger.error("UploadService", result, noteInfo.getNoteId());
            // A rejected save records status 1 for the note, the same value onError uses.
            new NoteDataManager(uploadService).updateNoteStatu(noteInfo.getNoteId(), 1);
            //发送广播告诉UI保存到服务器失败
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(uploadService);
            Intent intent = new Intent();
            intent.setAction(UploadBroadCastReceiver.errorSaveAction);
            // The error broadcast carries noteId, while the status update and logs use
            // noteInfo.getNoteId().
            intent.putExtra("noteId", noteId);
            localBroadcastManager.sendBroadcast(intent);
        }
    }

    @Override
    public void onFinished() {
        // The notification is cancelled here in addition to the cancels in onSuccess and onError.
        AppRouter.getInstance().cancelNotification(uploadService, GarvoTorActivity.NOTIFICATION_ID);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        AppLogger.error("UploadService", "数据保存到服务器错误！", noteInfo.getNoteId());
        AppLogger.error("UploadService", ex.toString(), noteInfo.getNoteId());
        new NoteDataManager(uploadService).updateNoteStatu(noteInfo.getNoteId(), 1);
        //发送广播告诉UI保存到服务器失败
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(uploadService);
        Intent intent = new Intent();
        intent.setAction(UploadBroadCastReceiver.errorSaveAction);
        intent.putExtra("noteId", noteId);
        localBroadcastManager.sendBroadcast(intent);
        AppRouter.getInstance().cancelNotification(uploadService, GarvoTorActivity.NOTIFICATION_ID);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }
}
