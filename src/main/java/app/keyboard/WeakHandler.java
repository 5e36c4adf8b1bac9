/*
 * Handler that holds its target only weakly and forwards each message to dispatchMessage(msg,
 * target) while the target is still reachable. Messages for a collected target are dropped, and a
 * finishing Activity target clears the whole queue.
 */
package app.keyboard;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler<T> extends Handler {

    public final WeakReference<T> reference;

    public WeakHandler(T reference) {
        this.reference = new WeakReference<>(reference);
    }

    public WeakHandler(T reference, Callback callback) {
        super(callback);
        this.reference = new WeakReference<>(reference);
    }

    public WeakHandler(T reference, Looper looper) {
        super(looper);
        this.reference = new WeakReference<>(reference);
    }

    public WeakHandler(T reference, Looper looper, Callback callback) {
        super(looper, callback);
        this.reference = new WeakReference<>(reference);
    }

    @Override public void handleMessage(Message msg) {
        T t = reference.get();
        if (t == null) {
            return;
        }
        if (t instanceof Activity) {
            Activity activity = (Activity) t;
            if (activity.isFinishing()) {
                // A null token removes every pending callback and message on this handler.
                removeCallbacksAndMessages(null);
                return;
            }
        }
        dispatchMessage(msg, t);
    }

    /**
     * Empty by default; subclasses override it to handle messages with the live target.
     */
    public void dispatchMessage(Message msg, T t) {
    }

}
