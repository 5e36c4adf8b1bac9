/*
 * Dismisses the upload progress popup held by the owning upload callback; it is posted with a
 * one-second delay after an upload fails.
 */
package app.group.listener2;

/**
 * 延迟关闭上传进度弹窗
 */
public class DelayedRetryRunnable implements Runnable {

    public final TopicImageUploadCallback owner;

    public DelayedRetryRunnable(TopicImageUploadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.owner.dismiss();
    }
}
