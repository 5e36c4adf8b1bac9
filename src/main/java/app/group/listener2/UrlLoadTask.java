/*
 * Runnable that decodes the given URL with ScanLauncher.decodeUrl on whichever thread runs it. It
 * then posts a ScanResultRunnable carrying the result to the fragment's main handler with a 1000
 * ms delay.
 */
package app.group.listener2;

import app.scan.listeners.ScanLauncher;

public class UrlLoadTask implements Runnable
{
    public final String url;
    public final TopicImageViewerFragment owner;

    public UrlLoadTask(TopicImageViewerFragment owner, String url) {
        super();
        this.owner = owner;
        this.url = url;
    }

    public void run() {
        ScanResultRunnable delayedTask;
        ScanResultRunnable resultTask;
        // The decode result is passed to ScanResultRunnable without any checks, so that runnable
        // receives whatever decodeUrl returns.
        com.google.zxing.Result result = ScanLauncher.decodeUrl(this.url);
        resultTask = new ScanResultRunnable(this, result);
        delayedTask = resultTask;
        TopicImageViewerFragment.getMainHandler(this.owner).postDelayed(((Runnable)delayedTask),
                1000);
    }
}
