/*
 * Declares the operations a recording session for one note exposes: start, pause, stop, cancel and
 * teardown, status and duration access, a callback listener, and restoreFromTasks to rebuild a
 * session from stored task data.
 */
package app.recorder.audio;

import app.core.media.RecordCallback;

import com.selnevio.garvotor.service.RecorderService;

/**
 * <p> 描述说明 :录音辅助类
 */

public interface AudioHandler {

    void setListener(RecordCallback listener);

    void startRecording();

    void pause();

    void stopRecording();

    void cancel();

    void onDestroy();

    RecorderService.Status getStatus();

    void setStatus(RecorderService.Status status);

    /**
     * 获取当前总语音时长
     */
    long getDuration();

    String getNoteId();

    RecordCallback getListener();

    void restoreFromTasks(String noteId,String localPath,String remotePath,long duration,boolean hasLocalRecording);

}
