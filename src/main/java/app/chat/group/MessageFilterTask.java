/*
 * Background task that filters a message list and hands the rest to ChatManager.syncManager for
 * import. It drops messages this client sent, messages flagged as student feedback under either
 * attribute name and chat-room messages.
 */
package app.chat.group;

import android.os.AsyncTask;

import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageFilterTask extends AsyncTask<Void, Void, Void> {
    public final ChatManager host;
    public final List messages;

    public MessageFilterTask(ChatManager host, List messages) {
        this.host = host;
        this.messages = messages;
    }

    @Override
    public Void doInBackground(Void... objects) {
        List<EMMessage> filtered = new ArrayList<>();

        // The list is raw, so each element is cast to EMMessage; an element of another type would
        // throw.
        for (int i = 0; i < messages.size(); ++i) {
            EMMessage msg = (EMMessage) messages.get(i);
            if (msg.direct() == EMMessage.Direct.SEND) {
                continue;
            }
            // Either attribute name marks feedback; both default to false when absent.
            if (msg.getBooleanAttribute("isStuFeedback", false)
                    || msg.getBooleanAttribute("stuFeedback", false)) {
                continue;
            }
            EMMessage.ChatType type = msg.getChatType();
            if (type != EMMessage.ChatType.ChatRoom) {
                filtered.add(msg);
            }
        }

        // The filtered list is passed on even when empty.
        ChatManager.syncManager.importMessages(filtered);
        return null;
    }
}
