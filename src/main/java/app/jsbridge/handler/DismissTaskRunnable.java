/*
 * Runnable that closes the given VideoUploadListener's progress view; its body matches
 * DismissRunnable.
 */
package app.jsbridge.handler;

public class DismissTaskRunnable implements Runnable {
    public final VideoUploadListener holder;

    public DismissTaskRunnable(VideoUploadListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.progressView.dismiss();
    }
}
