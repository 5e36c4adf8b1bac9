/*
 * Bridges AudioRecorder callbacks to the shared AudioHandlerImpl state for one output file name.
 * onStart marks the recorder started and hands writePcmData to the executor, while onAudioData
 * copies each buffer into putPcmData; onReady starts the muxer and timer. onStop stops the timer,
 * deletes the intermediate PCM file, then merges, discards or keeps segments according to the
 * status read at that moment, and finally removes the recording notification. onError shows a
 * toast and pauses the recorder.
 */
package app.recorder.audio;

import android.os.Build;
import android.os.Looper;
import android.widget.Toast;

import app.core.common.log.file.writer.AppLogger;
import app.core.media.AudioRecorder;
import app.storage.recording.StoragePaths;
import app.recorder.util.AppRouter;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.service.RecorderService;

import java.io.File;
import java.nio.ByteBuffer;

public class RecorderEventHandler implements AudioRecorder.AudioRecorderListener {
    public final AudioHandlerImpl recorder;
    public final String fileName;

    public RecorderEventHandler(AudioHandlerImpl recorder, String fileName) {
        this.recorder = recorder;
        this.fileName = fileName;
    }

    @Override
    public void onReady(AudioRecorder audioRecorder) {
        this.recorder.status = RecorderService.Status.STATUS_READY;
        this.recorder.muxer.start();
        AudioHandlerImpl.startTimer(this.recorder);
        this.recorder.merging = true;
    }

    @Override
    public void onStop(AudioRecorder audioRecorder) {
        AppLogger.info("AudioHandlerImpl", "当前的录音结束", this.recorder.noteId);
        this.recorder.cancelTimer();
        this.recorder.merging = false;
        this.recorder.taskManager.setAudioTaskStatu(this.recorder.noteId, this.fileName);
        // The PCM path comes from currentFileName rather than the fileName this handler was built
        // with, and is removed before the merge or cancel cleanup below.
        File file = new File(StoragePaths.getPcmPath(this.recorder.currentFileName));
        if (file.exists()) {
            file.delete();
        }
        // 只读取一次当前状态
        RecorderService.Status status = this.recorder.status;
        if (status == RecorderService.Status.STATUS_STOP) {
            AppLogger.info("AudioHandlerImpl", "当前的录音状态为stop", this.recorder.noteId);
            this.recorder.mergeAudioFiles();
        } else if (status == RecorderService.Status.STATUS_CANCEL) {
            AppLogger.info("AudioHandlerImpl", "当前的录音状态为cancel", this.recorder.noteId);
            AudioHandlerImpl.deleteTempFiles(this.recorder);
            this.recorder.taskManager.deleteAudioTasks(this.recorder.noteId);
        } else if (status == RecorderService.Status.STATUS_PAUSE) {
            AppLogger.info("AudioHandlerImpl", "当前的录音状态为pause", this.recorder.noteId);
        }
        // On O and later the service first leaves the foreground while keeping its notification
        // (false), and the notification is then cancelled explicitly; older versions only cancel
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.recorder.service.stopForeground(false);
            AppRouter.getInstance().cancelNotification(this.recorder.service, GarvoTorActivity.NOTIFICATION_ID);
        } else {
            AppRouter.getInstance().cancelNotification(this.recorder.service, GarvoTorActivity.NOTIFICATION_ID);
        }
    }

    @Override
    public void onStart() {
        this.recorder.status = RecorderService.Status.STATUS_START;
        this.recorder.executor.execute(new RecorderStartTask(this));
    }

    @Override
    public void onAudioData(ByteBuffer pcmBuffer) {
        if (pcmBuffer != null) {
            // A non-null buffer resets occupiedCount and each null delivery increments it, so the
            // count is the number of consecutive null callbacks.
            this.recorder.occupiedCount = 0;
            // Only the bytes between position and limit are copied, e.g. position 0 and limit 3200
            // gives a 3200-byte array; get then advances the buffer's position.
            byte[] bytes = new byte[(pcmBuffer.limit() - pcmBuffer.position())];
            pcmBuffer.get(bytes);
            AudioHandlerImpl.putPcmData(this.recorder, bytes);
            return;
        }
        this.recorder.occupiedCount++;
    }

    @Override
    public void onError(String errorInfo) {
        // prepare gives this callback thread a Looper so the Toast can be shown, which requires
        // that the thread has none yet; loop then blocks the thread processing messages, so pause
        // must run before it.
        Looper.prepare();
        Toast.makeText(this.recorder.service, "请确认录音权限是否开启", Toast.LENGTH_SHORT).show();
        this.recorder.pause();
        Looper.loop();
    }
}
