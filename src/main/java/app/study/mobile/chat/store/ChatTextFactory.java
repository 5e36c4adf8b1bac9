/*
 * Builds chat messages locally, without the server, for the chat screens to insert.
 */
package app.study.mobile.chat.store;

import com.elnoren.mobile.chat.ChatMessageTip;
import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the local messages that the chat screens insert themselves.
 */
public class ChatTextFactory {

    /**
     * A group tip that stands where cleared chat records were: a text message whose body is a
     * single space, the tip text going in its chatMessageTip attribute. The caller sets time,
     * sender and group.
     */
    public static EMMessage createTipMessage() {
        ChatMessageTip tip = new ChatMessageTip();
        tip.msg = "聊天记录已清空";
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        try {
            // The tip is serialized with Gson and parsed back, so the attribute holds a JSON
            // object rather than a JSON string.
            message.setAttribute("chatMessageTip", new JSONObject(new Gson().toJson(tip)));
        } catch (JSONException e) {
            // On failure the message is still returned, only without the tip attribute.
            e.printStackTrace();
        }
        message.addBody(new EMTextMessageBody(" "));
        // Group chat type is set here; the group itself is left to the caller.
        message.setChatType(EMMessage.ChatType.GroupChat);
        return message;
    }
}
