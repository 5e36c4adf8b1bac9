/*
 * Turns AttentionManager's delayed flush message into a call to flushPending on the looper the
 * handler was built with; other message codes are ignored.
 */
package app.contacts.loader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class PendingFlushHandler extends Handler {
    public final AttentionManager owner;

    public PendingFlushHandler(AttentionManager manager, Looper looper) {
        super(looper);
        owner = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == AttentionManager.MSG_FLUSH) {
            // MSG_FLUSH
            owner.flushPending();
        }
    }
}
