/*
 * Runs a looper thread whose handler turns each message into one started load task. The handler is
 * stored in the loader, and a readiness permit is then released so that senders wait until the
 * handler exists.
 */
package app.image.cache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The loader's dispatch thread: each message on its handler takes the newest queued task and runs
 * it on the load executor, at most ImageLoader.MAX_THREADS at a time.
 */
public class LoaderThread extends Thread {
    public final ImageLoader loader;

    public LoaderThread(ImageLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        // Looper.prepare must come first because the no-argument Handler binds to the current
        // thread's looper and fails without one.
        Looper.prepare();
        ImageLoader.setLoaderHandler(loader, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    // Waiting here blocks the whole dispatch thread, so later messages stay queued
                    // until a permit frees up; if the wait is interrupted, no task is taken for
                    // this message.
                    ImageLoader.getTaskPermits(loader).acquire();
                } catch (InterruptedException e) {
                    return;
                }
                ImageLoader.LoadTask task = ImageLoader.takeTask(loader);
                int width = ImageLoader.getReqWidth(loader);
                // The requested width is passed as both the width and the height.
                task.executeOnExecutor(ImageLoader.getLoadExecutor(), width, width);
            }
        });
        // enqueue waits for this before it sends the first task.
        ImageLoader.getLoaderReady(loader).release();
        Looper.loop();
    }
}
