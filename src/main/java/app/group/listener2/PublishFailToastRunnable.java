/*
 * Shows a fixed failure toast, on behalf of an UploadRunnable's owner fragment, when a topic could
 * not be published.
 */
package app.group.listener2;

public class PublishFailToastRunnable implements Runnable {
    public final UploadRunnable task;

    public PublishFailToastRunnable(UploadRunnable uploadRunnable) {
        this.task = uploadRunnable;
    }

    @Override
    public void run() {
        // Both checks must pass; the toast is skipped if there is no host activity or the fragment
        // is not added.
        if (LoaderHelper2.getHostActivity(this.task.owner) != null && this.task.owner.isAdded()) {
            LoaderHelper2.showToast(this.task.owner, "抱歉，发表话题失败~~(>_<)~~，请稍后再试");
        }
    }
}
