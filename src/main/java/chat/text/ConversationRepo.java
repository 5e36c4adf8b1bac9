/*
 * Wraps each conversation the chat client holds locally, giving a new list on every call.
 */
package chat.text;

import app.chat.model.ConversationWrapper;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversations that the chat client keeps on this device.
 */
public class ConversationRepo {

    public static List<ConversationWrapper> getAllConversations() {
        List<ConversationWrapper> wrappers = new ArrayList<>();
        // The client's conversations come from a map, so the list follows the map's order, not the
        // order of the latest message.
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            wrappers.add(new ConversationWrapper(conversation));
        }
        return wrappers;
    }
}
