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

    /**
     * Same as the four-argument form with no caller callback.
     */
    public boolean sendMessage(String chatId, boolean isGroupChat, EMMessage eMMessage) {
        return sendMessage(chatId, isGroupChat, eMMessage, (EMCallBack) null);
    }

    /**
     * Fills in target, status and callbacks, then queues the message; always returns true once it
     * gets past the setup.
     */
    public boolean sendMessage(String chatId, boolean isGroupChat, EMMessage eMMessage, EMCallBack callBack) {
        if (isGroupChat) {
            // Without this the message keeps its default chat type, so direct chats need no call
            // here.
            eMMessage.setChatType(EMMessage.ChatType.GroupChat);
        }
        eMMessage.setTo(chatId);
        eMMessage.setStatus(EMMessage.Status.INPROGRESS);
        if (eMMessage.getBody() instanceof EMImageMessageBody) {
            EMImageMessageBody eMImageMessageBody = (EMImageMessageBody) eMMessage.getBody();
            if (!eMImageMessageBody.isSendOriginalImage()) {
                // Unless the sender asked for the original, the local path is swapped for a
                // compressed copy before queueing.
                eMImageMessageBody.setLocalUrl(ImageCompressor.compressPath(eMImageMessageBody.getLocalUrl()));
            }
        }
        // Wraps the caller's callback so status changes pass through this sender; callBack may be
        // null.
        eMMessage.setMessageStatusCallback(new MessageCallback(this, eMMessage, callBack));
        eMMessage.setAttribute("fromPuid", AccountManager.getInstance().getAccount().getPuid());
        ChatRecordAdapter.sendMessageWithClassInfo(this.context, eMMessage);
        // Enqueued rather than sent directly, so ordering follows the queue.
        MessageQueue.getInstance().enqueue(eMMessage);
        MobclickAgent.onEvent(this.context, "sendMessage");
        return true;
    }

    public void sendTextMessage(String chatId, boolean isGroupChat, String str) {
        EMMessage createSendMessage = EMMessage.createSendMessage(EMMessage.Type.TXT);
        createSendMessage.addBody(new EMTextMessageBody(str));
        sendMessage(chatId, isGroupChat, createSendMessage);
    }

    /**
     * The body text shows the label in brackets, for example "[Image]"; the real payload travels
     * in the attachment attribute.
     */
    public boolean sendTextWithAttachment(String chatId, boolean isGroupChat, String attachmentJson, String str2, EMCallBack callBack) {
        EMMessage createSendMessage = EMMessage.createSendMessage(EMMessage.Type.TXT);
        createSendMessage.addBody(new EMTextMessageBody("[" + str2 + "]"));
        try {
            createSendMessage.setAttribute("attachment", NBSJSONObjectInstrumentation.init(attachmentJson));
        } catch (JSONException e) {
            // Bad JSON only logs; the message is still sent with just the bracketed label.
            e.printStackTrace();
        }
        return sendMessage(chatId, isGroupChat, createSendMessage, callBack);
    }

    public boolean sendAttachment(String chatId, boolean isGroupChat, Attachment attachment) {
        return sendAttachment(chatId, isGroupChat, attachment, (EMCallBack) null);
    }

    /**
     * Returns false for a null attachment or a type 15 without course data; otherwise the result
     * of the send.
     */
    public boolean sendAttachment(String chatId, boolean isGroup, Attachment attachment, EMCallBack callBack) {
        if (attachment == null) {
            return false;
        }
        if (attachment.getAttachmentType() == 15) {
            AttChatCourse att_chat_course = attachment.getAtt_chat_course();
            if (att_chat_course == null) {
                return false;
            }
            // A course item with status 1 is stored locally only and never passes through
            // sendMessage or the queue.
            if (att_chat_course.getMsgStatus() == 1) {
                EMMessage createTipMessage;
                if (att_chat_course.getType() == 2) {
                    String title = att_chat_course.getTitle();
                    if (!TextUtils.isEmpty(att_chat_course.getSubTitle())) {
                        // The subtitle, when present, goes on a second line under the title.
                        title = title + "\n" + att_chat_course.getSubTitle();
                    }
                    createTipMessage = createTipMessage(chatId, title);
                } else {
                    createTipMessage = createAttachmentMessage(chatId, attachment);
                }
                ChatManager.saveMessage2(createTipMessage);
                return true;
            }
        }
        Gson gson = GsonHelper.getGson();
        // The instanceof test is always true for a non-null Gson, so the instrumented path is
        // taken.
        return sendTextWithAttachment(chatId, isGroup,
                !(gson instanceof Gson) ? gson.toJson(attachment) : NBSGsonInstrumentation.toJson(gson, attachment),
                attachment.getTypeLabel(), callBack);
    }

    /**
     * Builds a local receive-type group message whose tip JSON carries the text; the body is a
     * single space so it is not empty.
     */
    private EMMessage createTipMessage(String chatId, String content) {
        ChatMessageTip tip = new ChatMessageTip();
        tip.setMsg(content);
        EMMessage createReceiveMessage = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        EMTextMessageBody eMTextMessageBody = new EMTextMessageBody(" ");
        try {
            Gson gson = GsonHelper.getGson();
            createReceiveMessage.setAttribute("chatMessageTip", NBSJSONObjectInstrumentation.init(
                    !(gson instanceof Gson) ? gson.toJson(tip) : NBSGsonInstrumentation.toJson(gson, tip)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        createReceiveMessage.addBody(eMTextMessageBody);
        // From is set to the current uid, so it counts as the user's own message in the group.
        createReceiveMessage.setFrom(AccountManager.getInstance().getAccount().getUid());
        createReceiveMessage.setTo(chatId);
        createReceiveMessage.setChatType(EMMessage.ChatType.GroupChat);
        createReceiveMessage.setMsgTime(System.currentTimeMillis());
        return createReceiveMessage;
    }

    /**
     * Empty or null lists return false; otherwise every item is attempted and one failure makes
     * the result false.
     */
    public boolean sendAttachments(String chatId, boolean isGroupChat, List<Attachment> list) {
        boolean z = true;
        if (list == null || list.isEmpty()) {
            return false;
        }
        for (Attachment attachment : list) {
            if (!sendAttachment(chatId, isGroupChat, attachment)) {
                z = false;
            }
        }
        return z;
    }

    private EMMessage createAttachmentMessage(String str, Attachment attachment) {
        EMMessage createSendMessage = EMMessage.createSendMessage(EMMessage.Type.TXT);
        EMTextMessageBody eMTextMessageBody = new EMTextMessageBody("欢迎使用");
        try {
            Gson gson = GsonHelper.getGson();
            createSendMessage.setAttribute("attachment", NBSJSONObjectInstrumentation.init(
                    !(gson instanceof Gson) ? gson.toJson(attachment) : NBSGsonInstrumentation.toJson(gson, attachment)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        createSendMessage.addBody(eMTextMessageBody);
        createSendMessage.setFrom(AccountManager.getInstance().getAccount().getUid());
        createSendMessage.setTo(str);
        createSendMessage.setChatType(EMMessage.ChatType.GroupChat);
        createSendMessage.setMsgTime(System.currentTimeMillis());
        return createSendMessage;
    }
}
