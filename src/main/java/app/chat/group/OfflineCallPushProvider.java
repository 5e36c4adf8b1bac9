/*
 * When the callee of a voice call is offline, sends them a text message flagged as a voice call
 * invite, with push sound, title and body settings. The chat SDK sends it, and MessageSendCallback
 * removes the message locally once sending ends.
 */
package app.chat.group;

import com.elnoren.mobile.chat.manager.VoiceCallManager;
import com.elnoren.study.account.AccountManager;
import com.hyphenate.chat.EMCallManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import org.json.JSONException;
import org.json.JSONObject;

import chat.attachment.listeners.ChatKeys;

public class OfflineCallPushProvider implements EMCallManager.EMCallPushProvider {

    public final VoiceCallManager manager;

    public OfflineCallPushProvider(VoiceCallManager manager) {
        this.manager = manager;
    }

    /**
     * Finds the conversation by the message's recipient, not by toUser, and deletes the message by
     * id. That conversation must exist.
     */
    public void removeLocalMessage(EMMessage message, String toUser) {
        EMConversation convo = EMClient.getInstance().chatManager()
                .getConversation(message.getTo());
        convo.removeMessage(message.getMsgId());
    }

    @Override
    public void onRemoteOffline(String toUser) {
        // The push title and body embed the current account's name through a format string.
        String user = AccountManager.getInstance().getCurrentAccount().getName();
        String content = String.format("来自%s的语音聊天邀请", user);

        EMMessage emMsg = EMMessage.createTxtSendMessage("语音聊天邀请", toUser);
        emMsg.setAttribute("attChatCall", true);
        emMsg.setAttribute(ChatKeys.IS_VOICE_CALL, true);

        JSONObject pushData = new JSONObject();
        try {
            // A JSONException leaves pushData partly filled, and the message is still sent.
            pushData.put("em_push_sound", "ring.wav");
            pushData.put("em_push_name", content);
            pushData.put("em_push_content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        emMsg.setAttribute("em_apns_ext", pushData);
        emMsg.setChatType(EMMessage.ChatType.Chat);

        MessageSendCallback cb = new MessageSendCallback(this, emMsg, toUser);
        emMsg.setMessageStatusCallback(cb);
        EMClient.getInstance().chatManager().sendMessage(emMsg);
    }
}
