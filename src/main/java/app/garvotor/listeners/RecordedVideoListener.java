/*
 * Turns a finished video recording into a list entry and an upload. If audio recording is running,
 * the recorder service caches the note first. The video then becomes a VIDEO item that is added to
 * the activity's list, stored as an upload task and passed to UploadService under one id.
 */
package app.garvotor.listeners;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.broadcast.RecorderVideoReceiver;
import com.selnevio.garvotor.entity.VoiceNoteItem;
import com.selnevio.garvotor.service.RecorderService;
import com.selnevio.garvotor.service.UploadService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * Class Description 录制结束
 */

public class RecordedVideoListener implements RecorderVideoReceiver.VideoFinishListener {

    private final GarvoTorActivity activity;

    public RecordedVideoListener(GarvoTorActivity activity){
        this.activity=activity;
    }


    @Override
    public void onVideoFinished(String videoFilePath) {
        //存储视频信息数据
        if (GarvoTorActivity.isRecording(activity) && null != activity.recorderBinder) {// 正在录音
            RecorderService recordService = activity.recorderBinder.getService();
            recordService.cacheNote(GarvoTorActivity.getNoteId(activity));// 通知录音service缓存数据
        }

        // A random UUID without dashes, 32 hex characters, used as both the item id and the upload
        // file id.
        String fileId = UUID.randomUUID().toString().replaceAll("-", "");

        VoiceNoteItem item = new VoiceNoteItem();
        item.setId(fileId);
        item.setStartTime(GarvoTorActivity.getRecordTime(activity));
        item.setEndTime(GarvoTorActivity.getRecordTime(activity));
        item.setLiveRecord(true);
        item.setStatu(1);// 上传中状态
        //fileName 只存放名称
        final String name = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".mp4";
        item.setFileName(name);
        item.setLocalFileUrl(videoFilePath);
        File f = new File(videoFilePath);
        // A missing file leaves the size unset rather than failing.
        if (f.exists()) {
            item.setFileSize(f.length());
        }
        // The item is then appended at the list's current size along with a DIVIDER at the record
        // time. The database task row is written before UploadService starts with the same fileId
        // and path.
        item.setFileType(VoiceNoteItem.Type.VIDEO);

        //添加分段视频时间显示
        GarvoTorActivity.addItem(activity, VoiceNoteItem.Type.DIVIDER, item, GarvoTorActivity.getRecordTime(activity),
                true, GarvoTorActivity.getItems(activity).size());

        //写入数据库
         GarvoTorActivity.getDbHelper(activity).addUploadTask(GarvoTorActivity.getNoteId(activity), item.getId(),
                item.getLocalFileUrl(), false, false, 0);// 先插入数据库

        // 启动UploadService开始上传
        UploadService.startUploadFile(activity, GarvoTorActivity.getNoteId(activity), fileId, videoFilePath);

    }
}
