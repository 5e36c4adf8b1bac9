/*
 * Turns byte counts from a multipart upload into whole percentages for its FileProgressTask.
 * transferred divides the bytes sent so far by the task's total size, scales the result by 100 and
 * truncates it, so 512 of 2048 bytes becomes 25. It then hands that value to
 * FileProgressTask.reportProgress.
 */
package app.attachment.media;

import app.attachment.media.MultipartUploadEntity;

/**
 * 文件上传进度监听器实现类
 * 用于监听文件上传的进度变化，并将进度信息传递给进度任务处理器。
 */
public class FileProgressListener implements MultipartUploadEntity.ProgressListener {
    /**
     * 进度任务处理器，用于处理上传进度的更新
     */
    public final FileProgressTask task;

    /**
     * 构造函数
     * 
     * @param task 进度任务处理器实例
     */
    public FileProgressListener(FileProgressTask task) {
        this.task = task;
    }

    /**
     * 报告传输进度
     * 计算当前传输进度百分比并通知进度任务处理器更新进度
     * 
     * @param transferred 已传输的字节数
     */
    @Override
    public void transferred(long transferred) {
        // 计算传输进度百分比
        int progress = (int)((float)transferred / (float) FileProgressTask.getTotalSize(this.task) * 100.0F);
        // 调用任务处理器更新进度
        FileProgressTask.reportProgress(this.task, new Integer[]{progress});
    }
}
