/*
 * Creates the local tip message for a new group. Its text body is a single space and its tip
 * attribute holds HINT_TEXT as JSON. The caller must address the message before saving it.
 */
package chat.text;

import com.elnoren.mobile.chat.ChatMessageTip;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.json.JSONException;
import org.json.JSONObject;

import ui.popup.GsonHelper;

/**
 * Builds the tip message put into a newly created group chat: a group message whose text body is
 * a single space and whose chatMessageTip attribute says the group was created.
 */
public class GroupHintFactory {

    public static final String HINT_TEXT = "群聊已创建，快来聊天吧";

    /** The hint message, not yet addressed: callers set its group (and sender) before saving it. */
    public static EMMessage createHintMessage() {
        ChatMessageTip tip = new ChatMessageTip();
        tip.setMsg(HINT_TEXT);
        // Created as an outgoing group message stamped with the current time, so it sorts after
        // anything that already exists.
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        try {
            // If the JSON conversion fails, the message is still returned, but without the tip
            // attribute.
            message.setAttribute("chatMessageTip", new JSONObject(GsonHelper.getGson().toJson(tip)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        message.addBody(new EMTextMessageBody(" "));
        message.setChatType(EMMessage.ChatType.GroupChat);
        message.setMsgTime(System.currentTimeMillis());
        return message;
    }
}
