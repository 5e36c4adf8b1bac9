/*
 * Implements MultipartUploadEntity.ProgressListener with a transferred callback that ignores every
 * byte count, for uploads that need no progress reporting.
 */
package app.attachment.media;

import app.attachment.media.MultipartUploadEntity;

/**
 * 空的传输进度监听器实现
 * 用于不需要处理进度回调的场景
 */
public final class EmptyTransferListener implements MultipartUploadEntity.ProgressListener {
    @Override
    public void transferred(long transferredBytes) {
        // 不处理进度回调
    }
}
