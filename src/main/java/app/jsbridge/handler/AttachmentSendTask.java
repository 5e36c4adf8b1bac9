/*
 * Delays the start of an attachment send by posting a runnable to the main looper.
 */
package app.jsbridge.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * Starts the sending of an attachment after a delay: the listener hears onStart on the main
 * thread.
 */
public class AttachmentSendTask {

    public interface Listener {
        void onStart();
    }

    public final Listener listener;
    /**
     * Bound to the main looper, so the delayed runnable runs on the UI thread whichever thread
     * calls start.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public AttachmentSendTask(Listener listener) {
        this.listener = listener;
    }

    public void start(long delayMillis) {
        // Each call posts another runnable, and nothing here cancels an earlier one.
        handler.postDelayed(new DelayedStartRunnable(this), delayMillis);
    }
}
