/*
 * Passes retry messages from a Handler queue to MentionManager.flushPending, which runs on the
 * thread whose Looper was current when the handler was built.
 */
package app.chat.group;

import android.os.Handler;
import android.os.Message;

/**
 * Only MSG_RETRY is handled; all other codes are ignored.
 */
public class MessageHandler extends Handler {
    public final MentionManager callback;

    public MessageHandler(MentionManager callback) {
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == MentionManager.MSG_RETRY) {
            callback.flushPending();
        }
    }
}
