/*
 * Builds Hyphenate chat messages and sends them from a context. Each outgoing path ends in the
 * four-argument sendMessage. It addresses the message, marks it in progress, compresses
 * non-original images, attaches a MessageCallback and the sender's puid, then hands the message to
 * ChatRecordAdapter and MessageQueue and logs an analytics event. Attachments are serialized to
 * JSON and sent as a text message whose body is "[label]". A course attachment (type 15) with
 * msgStatus 1 is instead built as a local tip or attachment message and stored through
 * ChatManager.saveMessage without being sent.
 */
package app.chat.group;

import android.content.Context;
import android.text.TextUtils;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.AttChatCourse;
import com.elnoren.mobile.chat.ChatMessageTip;
import com.elnoren.study.account.AccountManager;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONException;

import app.attachment.media.ImageCompressor;
import chat.text.MessageQueue;
import app.datalist.ContextHolder;
import ui.popup.GsonHelper;

/**
 *  <p>消息发送管理类</p>
 */
@NBSInstrumented
public class MessageSender extends ContextHolder {

    public MessageSender(Context context) {
        super(context);
    }

    public static Context getContext(MessageSender sender) {
        return sender.context;
    }

    public boolean sendMessage(String chatId, boolean isGroupChat, EMMessage message) {
        return sendMessage(chatId, isGroupChat, message, null);
    }

    public boolean sendMessage(String chatId, boolean isGroupChat, EMMessage message, EMCallBack callBack) {
        // For non-group chats the chat type the message was created with is kept.
        if (isGroupChat) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        message.setTo(chatId);
        message.setStatus(EMMessage.Status.INPROGRESS);
        if (message.getBody() instanceof EMImageMessageBody) {
            EMImageMessageBody imageBody = (EMImageMessageBody) message.getBody();
            // Unless the user chose to send the original, the local path is replaced with a
            // compressed copy before upload.
            if (!imageBody.isSendOriginalImage()) {
                imageBody.setLocalUrl(ImageCompressor.compressPath(imageBody.getLocalUrl()));
            }
        }
        // The caller's callback, which may be null from the shorter overload, is wrapped together
        // with this sender and the message.
        message.setMessageStatusCallback(new MessageCallback(this, message, callBack));
        message.setAttribute("fromPuid", AccountManager.getInstance().getAccount().getPuid());
        ChatRecordAdapter.sendMessageWithClassInfo(this.context, message);
        MessageQueue.getInstance().enqueue(message);
        MobclickAgent.onEvent(this.context, "sendMessage");
        // Returns true on every call; delivery results arrive only through the status callback.
        return true;
    }

    public void sendTextMessage(String chatId, boolean isGroupChat, String text) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new EMTextMessageBody(text));
        sendMessage(chatId, isGroupChat, message);
    }

    public boolean sendTextWithAttachment(String chatId, boolean isGroupChat, String attachmentJson, String label, EMCallBack callBack) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new EMTextMessageBody("[" + label + "]"));
        try {
            // If attachmentJson does not parse, the exception is printed and the message is still
            // sent, without the attachment attribute.
            message.setAttribute("attachment", NBSJSONObjectInstrumentation.init(attachmentJson));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sendMessage(chatId, isGroupChat, message, callBack);
    }

    public boolean sendAttachment(String chatId, boolean isGroupChat, Attachment attachment) {
        return sendAttachment(chatId, isGroupChat, attachment, null);
    }

    public boolean sendAttachment(String chatId, boolean isGroup, Attachment attachment, EMCallBack callBack) {
        if (attachment == null) {
            return false;
        }
        // Type 15 carries course data. A null course returns false; other msgStatus values fall
        // through to the normal send.
        if (attachment.getAttachmentType() == 15) {
            AttChatCourse chatCourse = attachment.getAtt_chat_course();
            if (chatCourse == null) {
                return false;
            }
            // With msgStatus 1, nothing goes through sendMessage. A message is built locally and
            // saved, and true is returned.
            if (chatCourse.getMsgStatus() == 1) {
                EMMessage localMessage;
                if (chatCourse.getType() == 2) {
                    String title = chatCourse.getTitle();
                    if (!TextUtils.isEmpty(chatCourse.getSubTitle())) {
                        // A title "Unit 1" with subtitle "Intro" gives the tip text "Unit
                        // 1\nIntro".
                        title = title + "\n" + chatCourse.getSubTitle();
                    }
                    localMessage = createTipMessage(chatId, title);
                } else {
                    localMessage = createAttachmentMessage(chatId, attachment);
                }
                ChatManager.saveMessage(localMessage);
                return true;
            }
        }
        Gson gson = GsonHelper.getGson();
        // The attachment becomes JSON, through the NBS instrumentation wrapper when gson is a Gson
        // instance, and its type label becomes the visible text.
        return sendTextWithAttachment(chatId, isGroup,
                !(gson instanceof Gson) ? gson.toJson(attachment) : NBSGsonInstrumentation.toJson(gson, attachment),
                attachment.getTypeLabel(), callBack);
    }

    private EMMessage createTipMessage(String chatId, String content) {
        ChatMessageTip tip = new ChatMessageTip();
        tip.setMsg(content);
        // The tip is stored as a received message. Its body is a single space, and the content
        // lives in the chatMessageTip attribute. The chat type is always set to group, whatever
        // the caller's flag.
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        EMTextMessageBody body = new EMTextMessageBody(" ");
        try {
            Gson gson = GsonHelper.getGson();
            message.setAttribute("chatMessageTip", NBSJSONObjectInstrumentation.init(
                    !(gson instanceof Gson) ? gson.toJson(tip) : NBSGsonInstrumentation.toJson(gson, tip)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        message.addBody(body);
        message.setFrom(AccountManager.getInstance().getAccount().getUid());
        message.setTo(chatId);
        message.setChatType(EMMessage.ChatType.GroupChat);
        message.setMsgTime(System.currentTimeMillis());
        return message;
    }

    public boolean sendAttachments(String chatId, boolean isGroupChat, List<Attachment> list) {
        boolean allSent = true;
        // A null or empty list returns false. Otherwise every attachment is tried even after a
        // failure, and the result is false if any of them failed.
        if (list == null || list.isEmpty()) {
            return false;
        }
        for (Attachment attachment : list) {
            if (!sendAttachment(chatId, isGroupChat, attachment)) {
                allSent = false;
            }
        }
        return allSent;
    }

    private EMMessage createAttachmentMessage(String chatId, Attachment attachment) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        // The visible body is fixed text; the attachment itself travels in the attachment
        // attribute.
        EMTextMessageBody body = new EMTextMessageBody("欢迎使用");
        try {
            Gson gson = GsonHelper.getGson();
            message.setAttribute("attachment", NBSJSONObjectInstrumentation.init(
                    !(gson instanceof Gson) ? gson.toJson(attachment) : NBSGsonInstrumentation.toJson(gson, attachment)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        message.addBody(body);
        message.setFrom(AccountManager.getInstance().getAccount().getUid());
        message.setTo(chatId);
        message.setChatType(EMMessage.ChatType.GroupChat);
        message.setMsgTime(System.currentTimeMillis());
        return message;
    }
}
