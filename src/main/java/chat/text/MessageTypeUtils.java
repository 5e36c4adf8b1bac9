/*
 * Classifies a message by its attributes. A message counts as a tip only when it is non-null and
 * its chatMessageTip string attribute is non-empty.
 */
package chat.text;

import android.text.TextUtils;

import com.hyphenate.chat.EMMessage;

/**
 * What kind of chat message a message is, read from its attributes.
 */
public class MessageTypeUtils {

    /** A tip in the chat (group created, member joined, ...): it carries a "chatMessageTip". */
    public static boolean isTipMessage(EMMessage message) {
        return message != null && !TextUtils.isEmpty(message.getStringAttribute("chatMessageTip", null));
    }
}
