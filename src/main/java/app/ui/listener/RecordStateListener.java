package app.ui.listener;

/**
 * 录音状态回调
 */

public interface RecordStateListener {
    /**
     * 录音开始
     */
    void onStart();

    /**
     * 当音频文件保存完成
     */
    void onFileSaved(String path);

    /**
     * 设置分段名称
     */
    void onSegmentSaved(String segmentName, int isLastSegement);

    /**
     * 新的分段名称
     */
    void onNameChanged(String oldName, String newName);

    /**
     * 录音被取消
     */
    void onCancel();
}
