/*
 * Helpers for red packets in chat. openRedPacket starts the packet screen with the packet id.
 * createReceiveMessage builds the local tip message announcing that a packet was taken, with the
 * tip JSON in its chatMessageTip attribute and a body of a single space.
 */
package chat.text;

import android.content.Context;
import android.os.Bundle;

import app.activity.FragmentLauncher;
import app.chat.group2.RedPacketOpenFragment;

import com.elnoren.mobile.chat.ChatMessageTip;
import com.elnoren.mobile.chat.PacketReceiveInfo;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.json.JSONException;
import org.json.JSONObject;

import ui.popup.GsonHelper;

/**
 * Red packets in chat: opens a packet by its id, and builds the local tip message that says a
 * packet was received.
 */
public class PacketMessageFactory {

    public static final String RECEIVE_SELF_TEXT = "你领取了自己的红包";

    /** Opens the red packet screen, which loads the packet by id and shows it or its details. */
    public static void openRedPacket(Context context, String packetId) {
        Bundle args = new Bundle();
        // The packet screen reads the id under this key, so the two must match.
        args.putString("redPacketId", packetId);
        FragmentLauncher.startFragment(context, RedPacketOpenFragment.class, args, false);
    }

    /**
     * The tip message put in the chat when the creator takes his own packet: a text body of a
     * single space and a chatMessageTip attribute that opens the packet by id.
     */
    public static EMMessage createReceiveMessage(PacketReceiveInfo info, String chatId) {
        ChatMessageTip tip = new ChatMessageTip();
        // The tip carries the packet id and the open type, so tapping the tip can open that packet
        // again.
        tip.setId(info.getPacketId());
        tip.setType(ChatMessageTip.TYPE_OPEN);
        tip.setMsg(RECEIVE_SELF_TEXT);
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        try {
            // If the JSON conversion fails, the error is printed and the message is returned
            // without the tip.
            message.setAttribute("chatMessageTip", new JSONObject(GsonHelper.getGson().toJson(tip)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        message.addBody(new EMTextMessageBody(" "));
        // Only the recipient and the time are set here; the chat type stays at the message's
        // default.
        message.setTo(chatId);
        message.setMsgTime(System.currentTimeMillis());
        return message;
    }
}
