/*
 * Handler that reloads ConversationEditFragment's conversations when it receives a message whose
 * what is 1; every other message is ignored.
 */
package app.chat.group2;

import android.os.Handler;
import android.os.Message;

public class RefreshHandler2 extends Handler {
    private final ConversationEditFragment fragment;

    public RefreshHandler2(ConversationEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            fragment.loadConversations();
        }
    }
}
