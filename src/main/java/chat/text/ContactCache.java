/*
 * Builds a local tip message whose chatMessageTip attribute holds the tip text as JSON. It
 * addresses the tip to the conversation of the given message and saves it through the chat manager
 * instead of sending it.
 */
package chat.text;

import com.elnoren.mobile.chat.ChatMessageTip;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.json.JSONException;
import org.json.JSONObject;

import ui.popup.GsonHelper;

/**
 * Puts local tip messages (e.g. "you took back a member's message") into the conversation of a
 * message, shown as a grey line among the messages.
 */
public class ContactCache {

    /** Adds a tip with the text at the given time to the conversation the message belongs to. */
    public static void addTipMessage(EMMessage message, String text, long time) {
        ChatMessageTip tip = new ChatMessageTip();
        tip.setMsg(text);
        EMMessage tipMessage = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        // If the tip cannot be turned into JSON, the error is printed and the message is still
        // saved, but without the tip attribute.
        try {
            tipMessage.setAttribute("chatMessageTip", new JSONObject(GsonHelper.getGson().toJson(tip)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        tipMessage.addBody(new EMTextMessageBody(" "));
        // In a one-to-one chat the sender is the other party: the sender of a received message, or
        // the recipient of a sent one. In a group the sender is the current user.
        tipMessage.setFrom(message.getChatType() == EMMessage.ChatType.Chat
                ? (message.direct() == EMMessage.Direct.RECEIVE ? message.getFrom() : message.getTo())
                : EMClient.getInstance().getCurrentUser());
        tipMessage.setTo(message.getTo());
        tipMessage.setChatType(message.getChatType());
        tipMessage.setMsgTime(time);
        // Marked as read so that the tip does not add to the unread count.
        tipMessage.setUnread(false);
        EMClient.getInstance().chatManager().saveMessage(tipMessage);
    }
}
