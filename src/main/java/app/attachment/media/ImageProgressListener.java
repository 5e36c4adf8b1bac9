/*
 * Converts upload byte counts into integer percentages for an ImageProgressTask, working the same
 * way as FileProgressListener but reading the total from ImageProgressTask.getTotalSize. The ratio
 * is computed in float and then truncated, so 999 of 1000 bytes reports 99, not 100.
 */
package app.attachment.media;

import app.attachment.media.MultipartUploadEntity;

/**
 * 图像进度监听器，用于跟踪图像传输过程中的进度。
 * 该类实现了 {@link TransferCallbacks.TransferProgressListener} 接口，通过监听事件来更新图像传输任务的进度信息。
 */
public class ImageProgressListener implements MultipartUploadEntity.ProgressListener {
    /**
     * 与监听器关联的图像处理任务实例，用于管理图像操作过程中的各种状态和数据。
     */
    public final ImageProgressTask task;

    /**
     * 创建一个新的图像进度监听器实例。
     *
     * @param task 与该监听器关联的图像处理任务实例。
     */
    public ImageProgressListener(ImageProgressTask task) {
        this.task = task;
    }

    /**
     * 当有数据传输时调用的方法，用于更新并报告传输进度。
     *
     * @param current 当前已传输的字节数。
     */
    @Override
    public void transferred(long current) {
        // 计算并转换传输进度百分比为整数类型
        int progress = (int)((float)current / (float) ImageProgressTask.getTotalSize(this.task) * 100.0F);

        // 报告最新的传输进度
        ImageProgressTask.reportProgress(this.task, new Integer[]{progress});
    }
}
