package app.chat.group;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs ConversationManager.refreshConversations on the looper's thread whenever message code 1
 * arrives.
 */
public class ConversationHandler extends Handler {
    public final ConversationManager helper;

    public ConversationHandler(ConversationManager helper, Looper looper) {
        super(looper);
        this.helper = helper;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // Every other code is ignored.
            case 1:
                this.helper.refreshConversations();
            default:
        }
    }
}
