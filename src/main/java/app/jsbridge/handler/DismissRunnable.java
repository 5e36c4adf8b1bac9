/*
 * Runnable that dismisses the progress view held by the given VideoUploadListener when run.
 */
package app.jsbridge.handler;

public class DismissRunnable implements Runnable {
    public final VideoUploadListener holder;

    public DismissRunnable(VideoUploadListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.progressView.dismiss();
    }
}
