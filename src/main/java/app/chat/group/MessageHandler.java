package app.chat.group;

import android.os.Handler;
import android.os.Message;

/**
 * Only message code 1 is handled; all other codes are ignored.
 */
public class MessageHandler extends Handler {
    public final MentionManager callback;

    public MessageHandler(MentionManager callback) {
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1) {
            callback.flushPending();
        }
    }
}
