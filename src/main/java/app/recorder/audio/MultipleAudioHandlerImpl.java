/*
 * Variant of AudioHandlerImpl whose stopRecording treats only STATUS_NO_READY as the idle case and
 * leaves the notification in place.
 */
package app.recorder.audio;

import android.text.TextUtils;

import app.core.common.log.file.writer.AppLogger;

import com.selnevio.garvotor.service.RecorderService;
import com.selnevio.garvotor.service.UploadService;

import java.util.List;
import java.util.UUID;

public class MultipleAudioHandlerImpl extends AudioHandlerImpl {
    public MultipleAudioHandlerImpl(RecorderService service) {
        super(service);
    }


    /**
     * Unlike the base class, STATUS_PREPARE and STATUS_STOP skip both merge and upload, so a stop
     * after a stop only resets state.
     */
    @Override
    public void stopRecording() {
        if (status == RecorderService.Status.STATUS_PAUSE && !merging) {
            //如果录音状态为暂停，则合并音频文件；
            AppLogger.info("MultipleAudioHandlerImpl", "当前录音状态为暂停，且没有在合成", noteId);
            mergeAudioFiles();
        } else if (status == RecorderService.Status.STATUS_NO_READY) {
            if (fileList != null && fileList.size() > 0) {
                AppLogger.info("MultipleAudioHandlerImpl", "没有新的录音，但是存在需要合并的文件", noteId);
                mergeAudioFiles();
            } else if (!TextUtils.isEmpty(remotePath) && !remotePath.toLowerCase().startsWith("http")) {
                AppLogger.info("MultipleAudioHandlerImpl", "奇怪的情况日志，远程路径保存成了本地路径，则需要将单个本地路径保存为服务器路径", noteId);
                String taskId = "task_" + UUID.randomUUID().toString().replaceAll("-", "");
                taskManager.addUploadTask(noteId, taskId, localPath, true, false, 0);
                taskManager.updateNoteStatu(noteId, 4);
                UploadService.startSyncAll(service, noteId, localPath, taskId);
            } else {
                AppLogger.info("MultipleAudioHandlerImpl", "没有音频数据需要上传", noteId);
                taskManager.updateNoteStatu(noteId, 4);
                UploadService.startSync(service, noteId);
            }
        }
        // Only the muxer and timer are released here; the notification is not cancelled.
        status = RecorderService.Status.STATUS_STOP;
        if (muxer != null) {
            muxer.stop();
            muxer = null;
        }
        cancelTimer();
    }


}
