/*
 * Builds and recognises the group welcome message, marked by a true init_message attribute, and
 * checks whether a message carries a non-empty chatMessageTip string attribute.
 */
package chat.text;

import android.text.TextUtils;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

public class InitMessageHelper {
    public static final String INIT_MESSAGE_KEY = "init_message";

    public static EMMessage createWelcomeMessage() {
        EMMessage createSendMessage = EMMessage.createSendMessage(EMMessage.Type.TXT);
        createSendMessage.addBody(new EMTextMessageBody("欢迎"));
        createSendMessage.setChatType(EMMessage.ChatType.GroupChat);
        createSendMessage.setAttribute(INIT_MESSAGE_KEY, true);
        return createSendMessage;
    }

    public static boolean isInitMessage(EMMessage message) {
        if (message == null) {
            return false;
        }
        // Messages without the attribute count as not initial, because the default is false.
        return message.getBooleanAttribute(INIT_MESSAGE_KEY, false);
    }

    public static boolean hasChatTip(EMMessage message) {
        if (message == null) {
            return false;
        }
        // A missing attribute falls back to null, which isEmpty treats as empty, so only a
        // non-empty tip string returns true.
        if (TextUtils.isEmpty(message.getStringAttribute("chatMessageTip", null))) {
            return false;
        }
        return true;
    }
}
