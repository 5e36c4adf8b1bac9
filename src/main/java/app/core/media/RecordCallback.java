/*
 * Receives recorded byte slices, the elapsed time with its display text, and the end of recording.
 */
package app.core.media;

/**
 * 录音回调：录音数据、录音时长变化和录音（时长统计）结束。
 */
public interface RecordCallback {

    void onBufferRead(byte[] buffer, int start, int length);

    void onTimeChanged(long recordTime, String timeStr);

    void onRecordEnd(boolean recordEnd);
}
