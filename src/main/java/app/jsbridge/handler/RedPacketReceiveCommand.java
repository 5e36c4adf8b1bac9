/*
 * Handles CLIENT_OPEN_PACKET, reported by the page after a red packet is opened. The JSON
 * parameter is checked for a chat id and a chat kind, parsed into PacketReceiveInfo, and the
 * packet's unread count is set to 1. When the creator opened their own packet, a receive message
 * is built and saved locally; otherwise a CMD message carrying the whole parameter is sent to the
 * chat through the Hyphenate client.
 */
package app.jsbridge.handler;

import android.app.Activity;

import com.elnoren.mobile.chat.PacketReceiveInfo;
import com.fanzhou.ui.WebClient;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

import app.chat.group.ChatManager;
import app.chat.group.UnreadCountManager;
import chat.text.PacketMessageFactory;
import ui.popup.GsonHelper;
import app.readsubject.TargetNames;

@NBSInstrumented
@TargetNames(name = "CLIENT_OPEN_PACKET")
public class RedPacketReceiveCommand extends BaseHandler {

    public RedPacketReceiveCommand(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String parameter) {
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(parameter);
            String chatId = jsonObject.optString("chatid");
            // optString returns an empty string for a missing key, so a parameter without chatid
            // stops here.
            if (chatId == null || chatId.equals("")) {
                return;
            }
            int isSingleChat = jsonObject.optInt("isSingleChat");
            // Only 1, 2 and 10 are accepted; each maps to one chat type below, and any other value
            // stops the handler.
            if (isSingleChat != 1
                    && isSingleChat != 2
                    && isSingleChat != 10) {
                return;
            }
            Gson gson = GsonHelper.getGson();
            // A non-null Gson always passes the instanceof test, so parsing goes through
            // NBSGsonInstrumentation.fromJson.
            PacketReceiveInfo info = !(gson instanceof Gson) ? gson.fromJson(parameter, PacketReceiveInfo.class)
                    : NBSGsonInstrumentation.fromJson(gson, parameter, PacketReceiveInfo.class);
            if (info != null) {
                UnreadCountManager.getInstance(activity).setUnreadCount(info.getPacketId(), 1);
                if (info.getCreateId().equals(info.getReceiveId())) {
                    //自己领取自己的红包,在本地构造接收消息
                    ChatManager.saveMessage(PacketMessageFactory.createReceiveMessage(info, chatId));
                } else {
                    //红包创建者与领取者不同时发送接收消息
                    //发送红包透传消息
                    EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
                    // 1 selects GroupChat, 2 Chat and 10 ChatRoom; the earlier check guarantees
                    // that one of these branches runs.
                    if (isSingleChat == 1) {
                        message.setChatType(EMMessage.ChatType.GroupChat);//群聊天
                    } else if (isSingleChat == 2) {
                        message.setChatType(EMMessage.ChatType.Chat);//单聊
                    } else if (isSingleChat == 10) {
                        message.setChatType(EMMessage.ChatType.ChatRoom); //聊天室
                    }
                    EMCmdMessageBody cmdBody = new EMCmdMessageBody("redPacketReceive");
                    message.addBody(cmdBody);
                    message.setTo(chatId);
                    try {
                        // The full original parameter is attached as a JSON object under "data";
                        // if building it throws, the exception is printed and the message is still
                        // sent without it.
                        message.setAttribute("data", NBSJSONObjectInstrumentation.init(parameter));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //发送消息
                    EMClient.getInstance().chatManager().sendMessage(message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
